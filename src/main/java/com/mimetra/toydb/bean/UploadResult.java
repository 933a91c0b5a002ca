package com.mimetra.toydb.bean;

/**
 * Response to submitting an uploaded video record: code, the new session token and a message.
 */
public class UploadResult {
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
