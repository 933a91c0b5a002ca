/*
 * Implements LoginModel by handing each request body to the matching ApiService method, login or
 * loginWX. The service is created from RetrofitClient for the application context on each call,
 * and nothing is cached.
 */
package com.mimetra.toydb.model.login.impl;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.login.LoginModel;
import com.mimetra.toydb.model.login.bean.WXResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class LoginModelImpl implements LoginModel {
    @Override
    public Observable<LoginInfo> getLoginInfo(RequestBody user) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).login(user);
    }

    @Override
    public Observable<WXResult> getLoginWX(RequestBody body) {
        // WXResult differs from the LoginInfo returned by getLoginInfo, so subscribers of the two
        // methods handle different shapes.
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).loginWX(body);
    }
}
