/*
 * Implements the toy model by forwarding each request body, unchanged, to a matching ApiService
 * call and returning that call's Observable. Every method gets a client from
 * RetrofitClient.getInstance with a context from MyApplication and creates the ApiService there.
 * The class keeps no state besides that context. Nothing here subscribes, so the caller decides
 * when the request runs, on which thread, and how errors from the Observable are handled.
 */
package com.mimetra.toydb.model.toy.impl;

import android.content.Context;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.toy.ToyModel;
import com.mimetra.toydb.model.toy.bean.ToyGradeResult;
import com.mimetra.toydb.model.toy.bean.ToyInfoResult;
import com.mimetra.toydb.model.toy.bean.ToyResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ToyModelImpl implements ToyModel {

    /**
     * Context captured once from MyApplication at construction and passed to RetrofitClient by
     * every method from postCollect onward.
     */
    private Context mContext;
    public ToyModelImpl(){
        mContext = MyApplication.getMyApplication();
    }

    /**
     * The first three methods fetch the context from MyApplication.getMyApplication again instead
     * of reading mContext. Both come from the same call, so the client is obtained the same way
     * either way.
     */
    @Override
    public Observable<ToyResult> getToyListFromFirm(RequestBody requestBody) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class)
                .postToyListFromFirm(requestBody);
    }

    @Override
    public Observable<ToyResult> getToyListFromToyDB(RequestBody requestBody) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class)
                .postToyListFromToyDB(requestBody);
    }

    @Override
    public Observable<ToyInfoResult> getToyInfo(RequestBody requestBody) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class)
                .postToyInfo(requestBody);
    }

    @Override
    public Observable<CollectResult> postCollect(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postCollect(body);
    }

    /**
     * Forwards to the ApiService method spelled postCancelCollcet, and returns the same
     * CollectResult type that postCollect returns.
     */
    @Override
    public Observable<CollectResult> postCancelCollect(RequestBody body) {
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
    public Observable<ToyGradeResult> postToyGrade(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postToyGrade(body);
    }

    /**
     * postSendMessage and postSendReply both yield SendMessageResult but reach separate ApiService
     * methods.
     */
    @Override
    public Observable<SendMessageResult> postSendMessage(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendMessage(body);
    }

    @Override
    public Observable<SendMessageResult> postSendReply(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendReply(body);
    }

    /**
     * The interface method postSendZan maps to ApiService.postZan, the same method that
     * ToyToOtherModelImpl.postZan calls.
     */
    @Override
    public Observable<ZanResult> postSendZan(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postZan(body);
    }

}
