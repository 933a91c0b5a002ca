/*
 * Implements the recommend calls by resolving RetrofitClient with the application context on every
 * call, creating an ApiService and returning that service's Observable untouched. No context or
 * service is stored in fields.
 */
package com.mimetra.toydb.model.recommend.impl;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.recommend.RecommendModel;
import com.mimetra.toydb.model.recommend.bean.RecommendResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class RecommendModelImpl implements RecommendModel {
    @Override
    public Observable<RecommendResult> getRecommend(RequestBody body) {
        RetrofitClient instance = RetrofitClient.getInstance(MyApplication.getMyApplication());
        ApiService service = instance.create(ApiService.class);
        // Although the model method is named getRecommend, it calls the service's postRecommend;
        // getAttention likewise calls postAttention.
        return service.postRecommend(body);
    }

    @Override
    public Observable<AttentionResult> getAttention(RequestBody body) {
        RetrofitClient instance = RetrofitClient.getInstance(MyApplication.getMyApplication());
        ApiService service = instance.create(ApiService.class);
        return service.postAttention(body);
    }
}
