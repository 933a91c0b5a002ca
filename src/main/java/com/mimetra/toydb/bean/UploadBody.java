/*
 * Carries the token with the upload's url, title, type and duration. All five are strings fixed at
 * construction, so duration is sent as text rather than as a number.
 */
package com.mimetra.toydb.bean;

public class UploadBody {
    private String token;
    private String url;
    private String title;
    private String type;
    private String duration;


    public UploadBody(String token, String url, String title, String type, String duration) {
        this.token = token;
        this.url = url;
        this.title = title;
        this.type = type;
        this.duration = duration;
    }


}
