/*
 * Carries the token and a lasttime string, both fixed at construction.
 */
package com.mimetra.toydb.bean;

public class MyReportBody {
    private String token;
    private String lasttime;

    public MyReportBody(String token, String lasttime) {
        this.token = token;
        this.lasttime = lasttime;
    }
}
