/*
 * Holds a token, a toy id and an int image count, assigned once in the constructor with no
 * accessors.
 */
package com.mimetra.toydb.model.toy.bean;

public class ToyToPicBody {
    private String token;
    private String toyid;
    private int imgcount;

    public ToyToPicBody(String token, String toyid, int imgcount) {
        this.token = token;
        this.toyid = toyid;
        this.imgcount = imgcount;
    }
}
