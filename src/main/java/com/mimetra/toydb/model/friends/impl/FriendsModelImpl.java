/*
 * Implements FriendsModel as a thin pass-through. Each method gets the client for the application
 * context, creates the ApiService proxy and returns that service's Observable for the given body.
 * No state is held between calls, so the methods may be called in any order.
 */
package com.mimetra.toydb.model.friends.impl;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.DeleteMomentResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.friends.FriendsModel;
import com.mimetra.toydb.model.friends.bean.FriendsListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class FriendsModelImpl implements FriendsModel {
    @Override
    public Observable<FriendsListResult> getFriendsList(RequestBody body) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postFriendsList(body);
    }

    @Override
    public Observable<ZanResult> postZan(RequestBody body) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postZan(body);
    }

    @Override
    public Observable<AttentionResult> postAttention(RequestBody requestBody) {
        // postAttention and postCancelAtten both return AttentionResult, so a subscriber tells
        // them apart only by which method it called.
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postAttention(requestBody);

    }

    @Override
    public Observable<AttentionResult> postCancelAtten(RequestBody body) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postCancelAtten(body);
    }

    @Override
    public Observable<DeleteMomentResult> postDeleteMoment(RequestBody body) {
        // The interface method postDeleteMoment maps to ApiService.postDeleltMoment, and any
        // rename on either side must keep this pairing intact.
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postDeleltMoment(body);
    }
}
