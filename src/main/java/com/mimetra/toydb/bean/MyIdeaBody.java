/*
 * Carries the token and the content text, both fixed at construction.
 */
package com.mimetra.toydb.bean;

public class MyIdeaBody {
    private String token;
    private String content;

    public MyIdeaBody(String token, String content) {
        this.token = token;
        this.content = content;
    }
}
