/*
 * Carries the token, an int count and a type string, all fixed at construction.
 */
package com.mimetra.toydb.bean;

public class MyCollectionBody {
    private String token;
    private int count;
    private String type ;

    public MyCollectionBody(String token, int count,String type) {
        this.token = token;
        this.count = count;
        this.type = type;
    }




}
