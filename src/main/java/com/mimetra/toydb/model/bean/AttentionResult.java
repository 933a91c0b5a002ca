package com.mimetra.toydb.model.bean;

/**
 * Response to following or unfollowing a user: the result code, a message to show and the
 * refreshed session token.
 */
public class AttentionResult {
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
