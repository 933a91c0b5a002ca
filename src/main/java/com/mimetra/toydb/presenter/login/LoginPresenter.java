/*
 * Declares two login requests, each sent with a caller-built request body.
 */
package com.mimetra.toydb.presenter.login;

import okhttp3.RequestBody;

public interface LoginPresenter {

    void loadLoginInfo(RequestBody user);

    void loadLoginWX(RequestBody body);

}
