/*
 * Declares six list requests that each take a request body and a boolean flag, plus five single
 * requests, including loadTutorInfo, that take only a request body.
 */
package com.mimetra.toydb.presenter.toy;

import okhttp3.RequestBody;

public interface ToyToOtherPresenter {
    void loadToyToToy(RequestBody requestBody, boolean isFresh);
    void loadToyToTutor(RequestBody requestBody, boolean isFresh);
    void loadToyToPic(RequestBody requestBody, boolean isFresh);
    void loadToyToVideo(RequestBody requestBody, boolean isFresh);
    void loadToyToInfo(RequestBody requestBody, boolean isFresh);
    void loadToyToDis(RequestBody requestBody, boolean isFresh);
    void loadPostZan(RequestBody requestBody);
    void loadToySendDis(RequestBody requestBody);
    void loadToyendReply(RequestBody requestBody);
    void loadTutorInfo(RequestBody requestBody);
    void loadToySendMessage(RequestBody requestBody);
}
