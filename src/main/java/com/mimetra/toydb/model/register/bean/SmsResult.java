package com.mimetra.toydb.model.register.bean;

/**
 * Response to asking for an SMS code.
 */
public class SmsResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
