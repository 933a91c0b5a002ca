/*
 * Declares person requests: info, a list with an optional loading tip, and follow or unfollow.
 */
package com.mimetra.toydb.presenter.person;

import okhttp3.RequestBody;

public interface PersonPresenter {

    void loadPersonInfo(RequestBody body);

    void loadPersonList(RequestBody body, boolean tip);

    void loadPostAttention(RequestBody body);

    void loadPostCancelAtten(RequestBody body);

}
