/*
 * Declares the requests for the toy screens: two list fetches with a flag, a detail fetch, and
 * posts for collect and cancel-collect, report, reprint, discussion, grade, message, reply and
 * zan. Each of these takes a prepared request body.
 */
package com.mimetra.toydb.presenter.toy;

import okhttp3.RequestBody;

public interface ToyPresenter {
    void loadToyListFromFirm(RequestBody requestBody, boolean isFresh);
    void loadToyListFromToyDB(RequestBody requestBody, boolean isFresh);
    void loadToyInfo(RequestBody requestBody);
    void loadPostCollect(RequestBody requestBody);
    void loadPostCancelCollect(RequestBody requestBody);
    void loadReport(RequestBody requestBody);
    void loadReprint(RequestBody requestBody);
    void loadPostDiscuss(RequestBody requestBody);
    void loadSendDiscuss(RequestBody requestBody);
    void loadToyGrade(RequestBody requestBody);
    void loadSendMessage(RequestBody requestBody);
    void loadSendReply(RequestBody requestBody);
    void loadSendZan(RequestBody requestBody);
}
