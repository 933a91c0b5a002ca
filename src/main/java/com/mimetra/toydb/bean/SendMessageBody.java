package com.mimetra.toydb.bean;

/**
 * Request for posting a comment on a toy, article, promotion or video. commentType names the kind
 * of item, commentToId its id and receiveUser its author's id, which may be null.
 */
public class SendMessageBody {
    private String token;
    private String commentContent;
    private String commentType;
    private String commentToId;
    private String receiveUser;

    public SendMessageBody(String token, String commentContent, String commentType, String commentToId, String receiveUser) {
        this.token = token;
        this.commentContent = commentContent;
        this.commentType = commentType;
        this.commentToId = commentToId;
        this.receiveUser = receiveUser;
    }
}
