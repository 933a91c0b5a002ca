/*
 * Declares the two login routes: a plain login returning LoginInfo and a WX login returning
 * WXResult, both built from a request body.
 */
package com.mimetra.toydb.model.login;

import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.model.login.bean.WXResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface LoginModel {
    Observable<LoginInfo> getLoginInfo(RequestBody user);

    Observable<WXResult> getLoginWX(RequestBody body);
}
