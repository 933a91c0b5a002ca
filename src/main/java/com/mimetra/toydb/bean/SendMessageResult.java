package com.mimetra.toydb.bean;

/**
 * Response to posting a comment or a reply. The same shape serves both endpoints.
 */
public class SendMessageResult {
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
