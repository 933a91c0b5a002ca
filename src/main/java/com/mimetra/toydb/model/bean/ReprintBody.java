/*
 * Holds a token with moment_text and moment_content, set only by the three-argument constructor
 * because no setters exist.
 */
package com.mimetra.toydb.model.bean;

public class ReprintBody {

    private String token;
    private String moment_text;
    private String moment_content;

    public ReprintBody() {
    }

    public ReprintBody(String token, String moment_text, String moment_content) {
        this.token = token;
        this.moment_text = moment_text;
        this.moment_content = moment_content;
    }

    /**
     * Each field is printed inside quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "ReprintBody{" +
                "token='" + token + '\'' +
                ", moment_text='" + moment_text + '\'' +
                ", moment_content='" + moment_content + '\'' +
                '}';
    }
}
