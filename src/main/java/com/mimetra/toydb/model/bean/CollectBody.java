package com.mimetra.toydb.model.bean;

/**
 * Request to collect (or stop collecting) one item. type names what collectid points at:
 * "toy", "information", "promotion" or "video".
 */
public class CollectBody {
    private String token;
    private String type;
    private String collectid;

    public CollectBody(String token, String type, String collectid) {
        this.token = token;
        this.type = type;
        this.collectid = collectid;
    }
}
