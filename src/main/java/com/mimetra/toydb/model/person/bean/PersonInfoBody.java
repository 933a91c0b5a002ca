/*
 * Payload of a token and a userid, both set once by the constructor with no accessors.
 */
package com.mimetra.toydb.model.person.bean;

public class PersonInfoBody {

    private String token;
    private String userid;

    public PersonInfoBody(String token, String userid) {
        this.token = token;
        this.userid = userid;
    }
}
