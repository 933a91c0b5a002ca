/*
 * Unlike its siblings, date here is directly a list of strings rather than a DateBean, next to
 * code and token.
 */
package com.mimetra.toydb.model.toy.bean;

import java.util.List;

/**
 * The picture urls of a toy.
 */
public class ToyToPicResult {
    private int code;
    private String token;
    private List<String> date;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public List<String> getDate() {
        return date;
    }
}
