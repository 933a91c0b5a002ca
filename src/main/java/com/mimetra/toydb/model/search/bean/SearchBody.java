package com.mimetra.toydb.model.search.bean;

/**
 * Search request: type is "toy", "information", "promotion", "video" or "user".
 */
public class SearchBody {
    private String token;
    private String type;
    private String keyword;
    private String lasttime;

    public SearchBody(String token, String type, String keyword, String lasttime) {
        this.token = token;
        this.type = type;
        this.keyword = keyword;
        this.lasttime = lasttime;
    }
}
