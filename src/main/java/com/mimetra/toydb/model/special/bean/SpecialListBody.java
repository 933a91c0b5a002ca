/*
 * Holds the token and topic_list_lasttime for a special list request, filled by the two-argument
 * constructor or by setters after the empty one.
 */
package com.mimetra.toydb.model.special.bean;

public class SpecialListBody {

    private String token;
    /**
     * Kept as a String, so its format is whatever the caller supplies.
     */
    private String topic_list_lasttime;

    public SpecialListBody() {
    }

    public SpecialListBody(String token, String topic_list_lasttime) {
        this.token = token;
        this.topic_list_lasttime = topic_list_lasttime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTopic_list_lasttime() {
        return topic_list_lasttime;
    }

    public void setTopic_list_lasttime(String topic_list_lasttime) {
        this.topic_list_lasttime = topic_list_lasttime;
    }
}
