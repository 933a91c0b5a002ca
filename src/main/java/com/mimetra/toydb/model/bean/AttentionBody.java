/*
 * Plain holder that pairs a token with an attention_userid, filled by the two-argument constructor
 * or left null by the empty one.
 */
package com.mimetra.toydb.model.bean;

public class AttentionBody {
    private String token;
    private String attention_userid;

    public AttentionBody() {
    }

    public AttentionBody(String token, String attention_userid) {
        this.token = token;
        this.attention_userid = attention_userid;
    }

    public String getAttention_userid() {
        return attention_userid;
    }

    public void setAttention_userid(String attention_userid) {
        this.attention_userid = attention_userid;
    }
}
