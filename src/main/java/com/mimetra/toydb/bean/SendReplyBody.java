/*
 * Carries the token, a commentId, the reply text and a replyTouser value. No field has an
 * accessor, so all four are fixed at construction.
 */
package com.mimetra.toydb.bean;

public class SendReplyBody {


    private String token;
    private String commentId;
    private String replyContent;
    private String replyTouser;

    public SendReplyBody(String token,String commentId,String replyContent,String replyTouser ){
        this.token = token;
        this.commentId=commentId;
        this.replyContent = replyContent;
        this.replyTouser=replyTouser;
    }
}
