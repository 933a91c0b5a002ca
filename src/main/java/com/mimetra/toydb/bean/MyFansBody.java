/*
 * Carries the token and a lasttime string, both fixed at construction.
 */
package com.mimetra.toydb.bean;

public class MyFansBody {
    private String token;
    private String lasttime;

    public MyFansBody(String token, String lasttime) {
        this.token = token;
        this.lasttime = lasttime;
    }
}
