/*
 * Declares the four registration requests: a picture fetch keyed by phone, and three calls that
 * each post a prepared request body.
 */
package com.mimetra.toydb.presenter.register;

import okhttp3.RequestBody;

public interface RegisterPresenter {
    /*获取图片验证码*/
    void loadRegisterPic(String phone);
    /*获取短信验证码*/
    void loadSmsCode(RequestBody requestBody);
    /*短信验证码验证*/
    void loadSmsVerify(RequestBody requestBody);
    /*注册*/
    void loadRegisterInfo(RequestBody requestBody);
}
