/*
 * Carries only the token, fixed at construction.
 */
package com.mimetra.toydb.bean;

public class QiniuBody {
    private String token;

    public QiniuBody(String token) {
        this.token = token;
    }

}
