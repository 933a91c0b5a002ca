package com.mimetra.toydb.model.publish.bean;

/**
 * Request to publish a moment: its text and the JSON text of what it carries.
 */
public class PublishBody {
    private String token;
    private String text;
    private String content;

    public PublishBody() {
    }

    public PublishBody(String token, String text, String content) {
        this.token = token;
        this.text = text;
        this.content = content;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
