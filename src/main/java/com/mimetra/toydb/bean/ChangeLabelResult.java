package com.mimetra.toydb.bean;

/**
 * Response to a signature change: code, the new session token and a message to show.
 */
public class ChangeLabelResult {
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
