/*
 * Declares the calls a video presenter must offer. Each takes a request body, loadVideoList and
 * loadVideoInfo also take a flag, and loadVideoList takes a type string as well.
 */
package com.mimetra.toydb.presenter.video;

import okhttp3.RequestBody;

public interface VideoPresenter {
    void loadVideoList(RequestBody body,boolean flag,String type);
    void loadVideoInfo(RequestBody body,boolean flag);
    void loadPostDiscuss(RequestBody body);
    void loadSendDiscuss(RequestBody body);
    void loadPostZan(RequestBody body);
    void loadPostCollect(RequestBody body);
    void loadPostAttention(RequestBody body);
    void loadPostCancelCollect(RequestBody body);
    void loadPostCancelAtten(RequestBody body);
    void loadReport(RequestBody body);
    void loadReprint(RequestBody body);
    void loadSendMessage(RequestBody body);
    void loadSendReply(RequestBody body);

}
