package com.mimetra.toydb.model.bean;

/**
 * Request to zan an item. zanType names what zanToId points at ("comment", "moment", "video",
 * "information", "promotion"), receiveUser is its author and zanContent a short text of it.
 */
public class ZanBody {
    private String token;
    private String receiveUser;
    private String zanType;
    private String zanToId;
    private String zanContent;

    public ZanBody(String token, String receiveUser, String zanType, String zanToId, String zanContent) {
        this.token = token;
        this.receiveUser = receiveUser;
        this.zanType = zanType;
        this.zanToId = zanToId;
        this.zanContent = zanContent;
    }
}
