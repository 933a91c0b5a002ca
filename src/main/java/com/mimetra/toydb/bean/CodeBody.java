/*
 * Carries the token and the code argument stored as barcode.
 */
package com.mimetra.toydb.bean;

public class CodeBody {
    private String token;
    private String barcode;

    public CodeBody(String token,String code ){
        this.token = token;
        this.barcode = code;
    }
}
