/*
 * Implements the toy-to-other model as thin pass-throughs. Each method hands its request body,
 * unchanged, to one ApiService method on a client from RetrofitClient.getInstance and returns the
 * resulting Observable without subscribing. The only state is the context taken at construction,
 * which all calls share. Methods named get* still call post* methods on ApiService, so the get
 * prefix does not select a different family of ApiService methods.
 */
package com.mimetra.toydb.model.toy.impl;

import android.content.Context;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.toy.ToyToOtherModel;
import com.mimetra.toydb.model.toy.bean.ToyToPicResult;
import com.mimetra.toydb.model.toy.bean.ToyToToyResult;
import com.mimetra.toydb.model.toy.bean.ToyToTutorResult;
import com.mimetra.toydb.model.toy.bean.ToyToVideoResult;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
import com.mimetra.toydb.model.toy.bean.TutorInfoResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ToyToOtherModelImpl implements ToyToOtherModel {
    /**
     * Set once from MyApplication in the constructor and used by every method.
     */
    private Context mContext;

    public ToyToOtherModelImpl() {
        mContext = MyApplication.getMyApplication();
    }

    @Override
    public Observable<ToyToPicResult> getToyToPic(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postToyToPic(body);
    }

    @Override
    public Observable<ToyToVideoResult> getToyToVideo(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postToyToVideo(body);
    }

    /**
     * getToyToDis, getSendDiscuss, getSendMessage, getSendReply and postZan call the same
     * ApiService methods as ToyModelImpl's postDiscuss, postSendDiscuss, postSendMessage,
     * postSendReply and postSendZan. A change to one of those ApiService methods affects both
     * classes.
     */
    @Override
    public Observable<DiscussResult> getToyToDis(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postDiscuss(body);
    }

    @Override
    public Observable<SendDiscussReslut> getSendDiscuss(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendDiscuss(body);
    }

    @Override
    public Observable<SendMessageResult> getSendMessage(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendMessage(body);
    }

    @Override
    public Observable<SendMessageResult> getSendReply(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendReply(body);
    }

    @Override
    public Observable<ZanResult> postZan(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postZan(body);
    }

    /**
     * Each lookup returns its own result type. For example, getToyToInfo returns ToyToinfoResult
     * with a lowercase i, matching the imported class name.
     */
    @Override
    public Observable<ToyToTutorResult> getToyToTutor(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postToyToTutor(body);
    }

    @Override
    public Observable<ToyToinfoResult> getToyToInfo(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postToyToInfo(body);
    }

    @Override
    public Observable<ToyToToyResult> getToyToToy(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postToyToToy(body);
    }

    /**
     * Forwards to postTutorInfo, and unlike the other methods here its result type has no ToyTo
     * prefix.
     */
    @Override
    public Observable<TutorInfoResult> getTutorInfo(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postTutorInfo(body);
    }
}
