/*
 * Declares the friends presenter calls, each driven by an OkHttp RequestBody; loadFriendsList also
 * takes a boolean flag.
 */
package com.mimetra.toydb.presenter.friends;

import okhttp3.RequestBody;

public interface FriendsPresenter {

    void loadFriendsList(RequestBody requestBody, boolean f);
    void loadPostZan(RequestBody requestBody);
    void loadPostAttention(RequestBody requestBody);
    void loadPostCancelAtten(RequestBody requestBody);
    void loadPostDeleteMoment(RequestBody requestBody);
}
