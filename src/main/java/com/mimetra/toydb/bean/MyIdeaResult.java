package com.mimetra.toydb.bean;

/**
 * Response to a suggestion. The caller saves the token and shows the message whatever the outcome.
 */
public class MyIdeaResult {
    private String token;
    private String message;

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
