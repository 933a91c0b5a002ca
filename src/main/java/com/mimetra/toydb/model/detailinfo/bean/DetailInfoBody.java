package com.mimetra.toydb.model.detailinfo.bean;

/**
 * Request for one article (information) by its id.
 */
public class DetailInfoBody {
    private String id;
    private String token;

    public DetailInfoBody(String id, String token) {
        this.id = id;
        this.token = token;
    }
}
