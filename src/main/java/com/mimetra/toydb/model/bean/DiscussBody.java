/*
 * Mutable holder of four String fields, token, commentType, commentToId and lasttime, each exposed
 * through a getter and setter pair.
 */
package com.mimetra.toydb.model.bean;

public class DiscussBody {

    private String token;
    private String commentType;
    private String commentToId;
    private String lasttime;

    /**
     * The empty constructor leaves all four fields null until the setters fill them.
     */
    public DiscussBody() {
    }

    /**
     * Arguments are stored in declared order with no checks, so null or empty strings pass through
     * unchanged and any number such as lasttime must already be text.
     */
    public DiscussBody(String token, String commentType, String commentToId, String lasttime) {
        this.token = token;
        this.commentType = commentType;
        this.commentToId = commentToId;
        this.lasttime = lasttime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentToId() {
        return commentToId;
    }

    public void setCommentToId(String commentToId) {
        this.commentToId = commentToId;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }
}
