/*
 * Holds the outcome of SMS verification: an integer code, which reads 0 until set, and a sanptoken
 * string, which reads null until set.
 */
package com.mimetra.toydb.model.register.bean;

public class SmsVerifyResult {

    private int code;
    private String sanptoken;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSanptoken() {
        return sanptoken;
    }

    public void setSanptoken(String sanptoken) {
        this.sanptoken = sanptoken;
    }
}
