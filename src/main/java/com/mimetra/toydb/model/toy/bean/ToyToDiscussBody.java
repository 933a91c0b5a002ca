/*
 * Holds a token, a toy id and a last-time string, set only by the constructor and exposed through
 * no accessor.
 */
package com.mimetra.toydb.model.toy.bean;

public class ToyToDiscussBody {
    private String token;
    private String toyid;
    private String lasttime;

    public ToyToDiscussBody(String token, String toyid, String lasttime) {
        this.token = token;
        this.toyid = toyid;
        this.lasttime = lasttime;
    }
}
