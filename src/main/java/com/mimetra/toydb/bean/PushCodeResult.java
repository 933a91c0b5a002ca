package com.mimetra.toydb.bean;

/**
 * Response to submitting a barcode with its photo. The caller only saves the token and shows the
 * message; it reads no code.
 */
public class PushCodeResult {
    private String token;
    private String message;

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
