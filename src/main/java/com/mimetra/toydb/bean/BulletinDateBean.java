/*
 * Wraps the info list of bulletin entries, which is stored and returned by reference.
 */
package com.mimetra.toydb.bean;

import java.util.List;

public class BulletinDateBean {
    private List<BulletinlistBean> info;

    public List<BulletinlistBean> getInfo() {
        return info;
    }

    public void setInfo(List<BulletinlistBean> info) {
        this.info = info;
    }
}
