/*
 * Carries the token, an image URL and the code argument stored as qrcode.
 */
package com.mimetra.toydb.bean;

public class PushCodeBody {
    private String token;
    private String imgurl;
    private String qrcode;
public PushCodeBody(String token ,String imgurl,String code){
    this.token = token;
this.imgurl = imgurl;
this.qrcode = code;
}
}
