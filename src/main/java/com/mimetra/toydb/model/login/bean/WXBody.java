package com.mimetra.toydb.model.login.bean;

/**
 * WeChat login request carrying the code the WeChat SDK handed back.
 */
public class WXBody {
    private String code;

    public WXBody(String code) {
        this.code = code;
    }
}
