/*
 * Holds a token and a tutorial id, set only by the constructor, with no accessors.
 */
package com.mimetra.toydb.model.toy.bean;

public class TutorInfoBody {
    private String token;
    private String tutorialid;

    public TutorInfoBody(String token, String tutorialid) {
        this.token = token;
        this.tutorialid = tutorialid;
    }
}
