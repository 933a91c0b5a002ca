/*
 * Implements every DetailInfoModel call by passing the given RequestBody unchanged to one
 * ApiService method and returning that method's Observable. Each method repeats the same chain:
 * RetrofitClient.getInstance(mContext), then create(ApiService.class), then the endpoint call.
 * Apart from the application context, the class keeps no state, and it does not read or change the
 * request or the result.
 */
package com.mimetra.toydb.model.detailinfo.impl;

import android.content.Context;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.detailinfo.DetailInfoModel;
import com.mimetra.toydb.model.detailinfo.bean.DetailInfoResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DetailInfoModelImpl implements DetailInfoModel {
    /**
     * Read once per instance from MyApplication.getMyApplication() and passed to
     * RetrofitClient.getInstance on every call below.
     */
    private Context mContext = MyApplication.getMyApplication();

    @Override
    public Observable<DetailInfoResult> getDetailInfoDate(RequestBody requestBody) {
        // The ApiService method called here is detailInfo, whose name does not match
        // getDetailInfoDate; keep the two in step if either is renamed.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).detailInfo(requestBody);
    }

    @Override
    public Observable<ZanResult> postZan(RequestBody requestBody) {
        // The client and service are looked up again on each call; this class caches neither of
        // them.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postZan(requestBody);
    }

    @Override
    public Observable<AttentionResult> postAttention(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postAttention(requestBody);
    }

    @Override
    public Observable<AttentionResult> postCancelAtten(RequestBody requestBody) {
        // Returns the same AttentionResult type as postAttention; only the ApiService method
        // differs.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postCancelAtten(requestBody);
    }

    @Override
    public Observable<DiscussResult> postDiscuss(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postDiscuss(requestBody);
    }

    @Override
    public Observable<CollectResult> postCollect(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postCollect(requestBody);
    }

    @Override
    public Observable<CollectResult> postCancelCollect(RequestBody requestBody) {
        // Forwards to the ApiService method spelled postCancelCollcet, so a rename on either side
        // must be matched here.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postCancelCollcet(requestBody);
    }

    @Override
    public Observable<SendDiscussReslut> postSendDiscuss(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendDiscuss(requestBody);
    }

    @Override
    public Observable<SendMessageResult> postSendMessage(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendMessage(requestBody);
    }

    @Override
    public Observable<SendMessageResult> postSendReply(RequestBody requestBody) {
        // The reply uses the same SendMessageResult as postSendMessage but goes through a separate
        // ApiService method.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendReply(requestBody);
    }

    @Override
    public Observable<ReportResult> postReport(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postReport(requestBody);
    }

    @Override
    public Observable<ReprintResult> postReprint(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postReprint(requestBody);
    }

}
