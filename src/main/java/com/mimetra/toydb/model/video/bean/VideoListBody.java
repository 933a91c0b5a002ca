/*
 * Holds the token, type and lasttime strings of a video list request, set only by the constructor.
 */
package com.mimetra.toydb.model.video.bean;

public class VideoListBody {
    private String token;
    private String type;
    private String lasttime;

    public VideoListBody(String token, String type, String lasttime) {
        this.token = token;
        this.type = type;
        this.lasttime = lasttime;
    }

    @Override
    public String toString() {
        // With token "a", type null and lasttime "5" this returns VideoListBody{token='a',
        // type='null', lasttime='5'}.
        return "VideoListBody{" +
                "token='" + token + '\'' +
                ", type='" + type + '\'' +
                ", lasttime='" + lasttime + '\'' +
                '}';
    }
}
