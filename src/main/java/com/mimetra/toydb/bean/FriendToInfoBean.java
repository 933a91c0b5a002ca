/*
 * Pairs one moment item from a friends-list response with a ContentBean so both can be passed as
 * one object. Each reference is kept as given and can be replaced independently through its
 * setter.
 */
package com.mimetra.toydb.bean;

import com.mimetra.toydb.model.friends.bean.FriendsListResult;

public class FriendToInfoBean {
    private FriendsListResult.DateBean.MomentsBean momentsBean;
    private ContentBean contentBean;

    public FriendToInfoBean(FriendsListResult.DateBean.MomentsBean momentsBean, ContentBean contentBean) {
        this.momentsBean = momentsBean;
        this.contentBean = contentBean;
    }

    public FriendsListResult.DateBean.MomentsBean getMomentsBean() {
        return momentsBean;
    }

    public void setMomentsBean(FriendsListResult.DateBean.MomentsBean momentsBean) {
        this.momentsBean = momentsBean;
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }
}
