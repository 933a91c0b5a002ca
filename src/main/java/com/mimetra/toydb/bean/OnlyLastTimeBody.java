/*
 * Carries just the token and a lasttime string, fixed at construction.
 */
package com.mimetra.toydb.bean;

public class OnlyLastTimeBody {

    private String token;
    private String lasttime;

    public OnlyLastTimeBody(String token, String lasttime) {
        this.token = token;
        this.lasttime = lasttime;
    }
}
