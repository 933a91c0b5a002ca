/*
 * Payload pairing a token with a lasttime string, both fixed at construction and with no
 * accessors.
 */
package com.mimetra.toydb.model.friends.bean;

public class FriendsListBody {

    private String token;
    private String lasttime;

    public FriendsListBody(String token, String lasttime) {
        this.token = token;
        this.lasttime = lasttime;
    }
}
