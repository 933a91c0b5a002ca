/*
 * Implements the publish calls by building an ApiService from the shared RetrofitClient and
 * passing the request body unchanged to the matching endpoint. The constructor captures the
 * application context once. Each call creates the service again, so no request state is kept
 * between calls, and the Observable is returned without a subscription or scheduler.
 */
package com.mimetra.toydb.model.publish.impl;

import android.content.Context;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.QiniuResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.publish.PublishModel;
import com.mimetra.toydb.model.publish.bean.PublishResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class PublishModelImpl implements PublishModel {

    private Context mContext;

    public PublishModelImpl() {
        mContext = MyApplication.getMyApplication();
    }

    @Override
    public Observable<PublishResult> postPublish(RequestBody body) {
        ApiService service = RetrofitClient.getInstance(mContext).create(ApiService.class);
        return service.postPublish(body);
    }

    @Override
    public Observable<QiniuResult> postQiniuToken(RequestBody body) {
        ApiService service = RetrofitClient.getInstance(mContext).create(ApiService.class);
        return service.postQiniuToken(body);
    }
}
