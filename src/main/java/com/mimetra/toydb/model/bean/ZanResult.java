package com.mimetra.toydb.model.bean;

/**
 * Response to a zan: the result code, a message and the refreshed session token.
 */
public class ZanResult {
    private int code;
    private String token;
    private String message;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
