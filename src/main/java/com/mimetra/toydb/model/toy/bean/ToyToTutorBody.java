/*
 * Holds a token, a toy id and an int tutorial count, fixed by the constructor since no setters or
 * getters exist.
 */
package com.mimetra.toydb.model.toy.bean;

public class ToyToTutorBody {
    private String token;
    private String toyid;
    private int tutorialcount;

    public ToyToTutorBody(String token, String toyid, int tutorialcount) {
        this.token = token;
        this.toyid = toyid;
        this.tutorialcount = tutorialcount;
    }
}
