package com.mimetra.toydb.bean.video;

/**
 * Posted by the search screen with the text the user searched for.
 */
public class KeywordEvent {
    private String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
