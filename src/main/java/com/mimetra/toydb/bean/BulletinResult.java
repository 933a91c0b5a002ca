package com.mimetra.toydb.bean;

/**
 * Response for the announcement list. Unlike most results, the list sits under data, not date.
 */
public class BulletinResult {
    private int code;
    private String token;
    private String message;
    private BulletinDateBean data;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }

    public BulletinDateBean getData() {
        return data;
    }
}
