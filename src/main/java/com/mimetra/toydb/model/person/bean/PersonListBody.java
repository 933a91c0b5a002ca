/*
 * Payload of token, userid, type and lasttime, taken in that order by the constructor; nothing
 * checks or normalizes them.
 */
package com.mimetra.toydb.model.person.bean;

public class PersonListBody {

    private String token;
    private String userid;
    private String type;
    private String lasttime;

    /**
     * Every parameter is a String, so swapping two arguments still compiles and the mistake goes
     * unnoticed.
     */
    public PersonListBody(String token, String userid, String type, String lasttime) {
        this.token = token;
        this.userid = userid;
        this.type = type;
        this.lasttime = lasttime;
    }
}
