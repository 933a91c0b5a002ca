/*
 * Declares the actions a detail screen can trigger. Each one takes an OkHttp RequestBody as its
 * request payload and returns nothing, so any result has to reach the screen through some other
 * path than a return value.
 */
package com.mimetra.toydb.presenter.detailinfo;

import okhttp3.RequestBody;

public interface DetailInfoPresenter {
    void loadDetailInfoDate(RequestBody body);
    void loadPostZan(RequestBody body);
    void loadPostAttention(RequestBody body);
    void loadPostCancelAtten(RequestBody body);
    void loadPostDiscuss(RequestBody body);
    void loadPostCollect(RequestBody body);
    void loadPostCancelCollect(RequestBody body);
    void loadSendDiscuss(RequestBody body);
    void loadSendMessage(RequestBody body);
    void loadSendReply(RequestBody body);
    void loadReport(RequestBody body);
    void loadReprint(RequestBody body);
}
