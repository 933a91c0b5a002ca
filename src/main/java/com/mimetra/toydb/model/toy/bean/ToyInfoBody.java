/*
 * Pairs a token with a toy id, with accessors and a toString that quotes both values.
 */
package com.mimetra.toydb.model.toy.bean;

public class ToyInfoBody {
    private String token;
    private String toyid;

    public ToyInfoBody(String token, String toyid) {
        this.token = token;
        this.toyid = toyid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToyid() {
        return toyid;
    }

    public void setToyid(String toyid) {
        this.toyid = toyid;
    }

    /**
     * A null field prints as the bare word null inside the quotes, for example toyid='null'.
     */
    @Override
    public String toString() {
        return "ToyInfoBody{" +
                "token='" + token + '\'' +
                ", toyid='" + toyid + '\'' +
                '}';
    }
}
