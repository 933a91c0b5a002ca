/*
 * Implements VideoModel by passing each request body unchanged to ApiService: every method asks
 * RetrofitClient.getInstance for a client with the application object as context, calls
 * create(ApiService.class) on it and returns that Observable without subscribing. No results are
 * kept here, and the context field is the only state. Calls map by name, except getVideoList and
 * getVideoInfo, which go to postVideoList and postVideoInfo, and postCancelCollect, which goes to
 * postCancelCollcet.
 */
package com.mimetra.toydb.model.video.impl;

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
import com.mimetra.toydb.model.video.VideoModel;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.model.video.bean.VideoListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class VideoModelImpl implements VideoModel {
    /**
     * Set from MyApplication.getMyApplication() when the object is built; the methods from
     * postCollect on pass this field, while the first three call getMyApplication() again on each
     * request.
     */
    private Context mContext = MyApplication.getMyApplication();

    @Override
    public Observable<VideoListResult> getVideoList(RequestBody body) {

        // The service is not stored, so every call repeats getInstance and create before issuing
        // the request.
        return RetrofitClient.getInstance(MyApplication.getMyApplication())
                .create(ApiService.class)
                .postVideoList(body);
    }

    @Override
    public Observable<VideoInfoResult> getVideoInfo(RequestBody body) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication())
                .create(ApiService.class)
                .postVideoInfo(body);
    }

    @Override
    public Observable<ZanResult> postZan(RequestBody body) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication())
                .create(ApiService.class)
                .postZan(body);
    }

    @Override
    public Observable<CollectResult> postCollect(RequestBody body) {
        // Same chain as the methods above, written on one line and using the stored mContext.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postCollect(body);
    }

    @Override
    public Observable<CollectResult> postCancelCollect(RequestBody body) {
        // Forwards to ApiService.postCancelCollcet under that exact name, with the same
        // CollectResult type as postCollect.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postCancelCollcet(body);
    }

    @Override
    public Observable<ReportResult> postReport(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postReport(body);
    }

    @Override
    public Observable<ReprintResult> postReprint(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postReprint(body);
    }

    @Override
    public Observable<DiscussResult> postDiscuss(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postDiscuss(body);
    }

    @Override
    public Observable<SendDiscussReslut> postSendDiscuss(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendDiscuss(body);
    }

    @Override
    public Observable<AttentionResult> postAttention(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postAttention(body);
    }

    @Override
    public Observable<AttentionResult> postCancelAtten(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postCancelAtten(body);
    }

    @Override
    public Observable<SendMessageResult> postSendMessage(RequestBody body) {
        // Message and reply go to separate ApiService methods but share the SendMessageResult
        // type.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendMessage(body);
    }

    @Override
    public Observable<SendMessageResult> postSendReply(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendReply(body);
    }

}
