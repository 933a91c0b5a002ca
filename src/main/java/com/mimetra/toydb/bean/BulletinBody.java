/*
 * Carries a token, an int type and a lasttime string, all fixed at construction.
 */
package com.mimetra.toydb.bean;

public class BulletinBody {
    private String token;
    private  int type;
    private String lasttime;
    public BulletinBody(String token,int type,String lasttime){
        this.token = token;
        this.type=type;
        this.lasttime = lasttime;
    }
}
