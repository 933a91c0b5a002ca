/*
 * Carries the token and the sign argument as newsignature, fixed at construction.
 */
package com.mimetra.toydb.bean;

public class ChangeLabelBody {
    private String token;
    private String newsignature;

    public ChangeLabelBody(String token,String sign ){
        this.token = token;
        newsignature = sign;
    }
}
