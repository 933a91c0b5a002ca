package com.mimetra.toydb.bean;

/**
 * Response to deleting a moment: code, the new session token and a message to show.
 */
public class DeleteMomentResult {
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
