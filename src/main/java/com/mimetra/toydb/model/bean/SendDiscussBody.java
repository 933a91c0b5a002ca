package com.mimetra.toydb.model.bean;

/**
 * Request to answer a comment or a reply from the message lists. Replying to a comment sends
 * its type, target and author back; replying to a reply names the user answered instead.
 */
public class SendDiscussBody {
    private String token;
    private String commentId;
    private String replyContent;
    private String commentType;
    private String commentToId;
    private String author;
    private String context;
    private String replyTouser;

    public SendDiscussBody(String token, String commentId, String replyContent, String commentType, String commentToId, String author, String context) {
        this.token = token;
        this.commentId = commentId;
        this.replyContent = replyContent;
        this.commentType = commentType;
        this.commentToId = commentToId;
        this.author = author;
        this.context = context;
    }

    public SendDiscussBody(String token, String commentId, String replyContent, String replyTouser) {
        this.token = token;
        this.commentId = commentId;
        this.replyContent = replyContent;
        this.replyTouser = replyTouser;
    }
}
