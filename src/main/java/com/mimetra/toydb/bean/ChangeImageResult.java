package com.mimetra.toydb.bean;

/**
 * Response to an avatar change. Callers save token, then check code (200 or 403) and show message.
 */
public class ChangeImageResult {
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
