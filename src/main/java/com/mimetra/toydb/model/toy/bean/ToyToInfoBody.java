/*
 * Holds a token, a toy id and an int information count, set only by the constructor, and the class
 * declares no accessors.
 */
package com.mimetra.toydb.model.toy.bean;

public class ToyToInfoBody {
    private String token;
    private String toyid;
    private int informationcount;

    public ToyToInfoBody(String token, String toyid, int informationcount) {
        this.token = token;
        this.toyid = toyid;
        this.informationcount = informationcount;
    }
}
