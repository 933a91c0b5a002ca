package com.mimetra.toydb.bean;

import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;

/**
 * Response for "my articles": the article list of ToyToinfoResult. The message key is spelled
 * messsage.
 */
public class MyEssayResult extends ToyToinfoResult {
    private String messsage;

    public String getMesssage() {
        return messsage;
    }
}
