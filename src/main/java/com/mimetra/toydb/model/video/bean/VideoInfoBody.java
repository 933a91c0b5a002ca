/*
 * Holds the token, videoid and lasttime strings, set only by the constructor and exposed by no
 * getters.
 */
package com.mimetra.toydb.model.video.bean;

public class VideoInfoBody {
    private String token;
    private String videoid;
    private String lasttime;

    public VideoInfoBody(String token, String videoid, String lasttime) {
        this.token = token;
        this.videoid = videoid;
        this.lasttime = lasttime;
    }
}
