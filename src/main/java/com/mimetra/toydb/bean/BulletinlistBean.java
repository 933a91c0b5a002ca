package com.mimetra.toydb.bean;

/**
 * One announcement. info is the id of the article it opens, img its cover, title its heading, and
 * createTime the paging cursor.
 */
public class BulletinlistBean {
    private String info;
    private String img;
    private String title;
    private String createTime;

    public String getInfo() {
        return info;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }
}
