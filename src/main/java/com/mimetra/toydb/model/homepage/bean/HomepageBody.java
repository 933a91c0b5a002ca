/*
 * Holds a token and a last-time value; the constructor's lastTime argument is stored in the field
 * index_list_lasttime.
 */
package com.mimetra.toydb.model.homepage.bean;

public class HomepageBody {

    private String token;
    private String index_list_lasttime;

    public HomepageBody(String token, String lastTime) {
        this.token = token;
        this.index_list_lasttime = lastTime;
    }
}
