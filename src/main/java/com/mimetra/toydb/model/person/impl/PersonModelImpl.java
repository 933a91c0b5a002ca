/*
 * Implements PersonModel by delegating each call to the matching ApiService method, obtaining the
 * service from RetrofitClient for the application context each time. The class has no fields, so
 * the calls are independent and may run in any order.
 */
package com.mimetra.toydb.model.person.impl;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.person.PersonModel;
import com.mimetra.toydb.model.person.bean.PersonInfoResult;
import com.mimetra.toydb.model.person.bean.PersonListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class PersonModelImpl implements PersonModel {
    @Override
    public Observable<PersonInfoResult> getPersonInfo(RequestBody body) {
        // The body is forwarded as given, and building it is left to the caller.
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postPersonInfo(body);
    }

    @Override
    public Observable<PersonListResult> getPersonList(RequestBody body) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postPersonList(body);
    }

    /**
     * Calls the same ApiService postAttention and postCancelAtten methods as FriendsModelImpl, so
     * both models send the same request for the same body.
     */
    @Override
    public Observable<AttentionResult> postAttention(RequestBody body) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postAttention(body);
    }

    @Override
    public Observable<AttentionResult> postCancelAtten(RequestBody body) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postCancelAtten(body);
    }
}
