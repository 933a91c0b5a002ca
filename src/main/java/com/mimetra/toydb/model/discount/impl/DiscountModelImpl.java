/*
 * Implements DiscountModel by passing each RequestBody untouched to an ApiService reached through
 * RetrofitClient.getInstance(mContext).create(ApiService.class) and returning the Observable it
 * gives back. getDiscount and getDiscountInfo call discountData and discountInfo. The other nine
 * methods call the same ApiService methods that DetailInfoModelImpl uses, so both models share
 * those endpoints.
 */
package com.mimetra.toydb.model.discount.impl;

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
import com.mimetra.toydb.model.discount.DiscountModel;
import com.mimetra.toydb.model.discount.bean.DiscountInfoResult;
import com.mimetra.toydb.model.discount.bean.DiscountResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DiscountModelImpl implements DiscountModel {
    /**
     * The application context is fetched once when the instance is built and reused by every call
     * below.
     */
    private Context mContext = MyApplication.getMyApplication();

    @Override
    public Observable<DiscountResult> getDiscount(RequestBody requestBody) {
        // The endpoint name discountData differs from getDiscount; keep the two matched if
        // ApiService changes.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).discountData(requestBody);
    }

    @Override
    public Observable<DiscountInfoResult> getDiscountInfo(RequestBody requestBody) {
        // discountInfo is the ApiService method behind getDiscountInfo, and it takes the caller's
        // body as is.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).discountInfo(requestBody);
    }

    @Override
    public Observable<ZanResult> postZan(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postZan(requestBody);
    }

    @Override
    public Observable<CollectResult> postCollect(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postCollect(requestBody);
    }

    @Override
    public Observable<CollectResult> postCancelCollect(RequestBody requestBody) {
        // Calls postCancelCollcet, spelled as it is in ApiService, just as DetailInfoModelImpl
        // does.
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postCancelCollcet(requestBody);
    }

    @Override
    public Observable<ReportResult> postReport(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postReport(requestBody);
    }

    @Override
    public Observable<ReprintResult> postReprint(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postReprint(requestBody);
    }
    /**
     * postDiscuss and the three send methods below forward to the same ApiService calls that the
     * detail-info model uses.
     */
    @Override
    public Observable<DiscussResult> postDiscuss(RequestBody requestBody) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postDiscuss(requestBody);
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
        return RetrofitClient.getInstance(mContext).create(ApiService.class).postSendReply(requestBody);
    }

}
