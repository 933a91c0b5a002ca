/*
 * Mutable holder of six String fields: token, commentContent, commentType, commentToId,
 * receiveUser and publishUser, each with its own getter and setter.
 */
package com.mimetra.toydb.model.bean;

/**
 * There is no empty constructor, so every instance comes from the six-argument constructor and the
 * caller must supply all six values at once.
 */
public class SendCommentsMessageBody {
    private String token;
    private String commentContent;
    private String commentType;
    private String commentToId;
    private String receiveUser;
    private String publishUser;

    /**
     * Parameters map one to one onto the fields of the same names; all six are Strings, so passing
     * receiveUser and publishUser in the wrong order still compiles.
     */
    public SendCommentsMessageBody(String token, String commentContent, String commentType, String commentToId, String receiveUser, String publishUser) {
        this.token = token;
        this.commentContent = commentContent;
        this.commentType = commentType;
        this.commentToId = commentToId;
        this.receiveUser = receiveUser;
        this.publishUser = publishUser;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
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

    public String getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser;
    }

    public String getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(String publishUser) {
        this.publishUser = publishUser;
    }
}
