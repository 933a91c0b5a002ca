/*
 * Holds a token, a toy id and a toy count, with the count kept as a String, all set only by the
 * constructor.
 */
package com.mimetra.toydb.model.toy.bean;

public class ToyToToyBody {
    private String token;
    private String toyid;
    private String toycount;

    public ToyToToyBody(String token, String toyid, String toycount) {
        this.token = token;
        this.toyid = toyid;
        this.toycount = toycount;
    }
}
