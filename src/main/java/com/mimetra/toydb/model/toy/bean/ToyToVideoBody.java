/*
 * Holds a token, a toy id, an int video count and a type string, all set only by the constructor,
 * with the type stored unchecked.
 */
package com.mimetra.toydb.model.toy.bean;

public class ToyToVideoBody {
    private String token;
    private String toyid;
    private int videocount;
    private String type;

    public ToyToVideoBody(String token, String toyid, int videocount, String type) {
        this.token = token;
        this.toyid = toyid;
        this.videocount = videocount;
        this.type = type;
    }
}
