/*
 * Fetches homepage data through ApiService, using a Context captured once at construction rather
 * than one looked up on each call.
 */
package com.mimetra.toydb.model.homepage.impl;

import android.content.Context;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.homepage.HomepageModel;
import com.mimetra.toydb.model.homepage.bean.HomepageResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class HomepageModelImpl implements HomepageModel {
    /**
     * Set only by the constructor, and handed to RetrofitClient.getInstance for every request this
     * instance makes.
     */
    private Context mContext;

    public HomepageModelImpl() {
        this.mContext = MyApplication.getMyApplication();
    }

    @Override
    public Observable<HomepageResult> getHomePageData(RequestBody body) {
        return RetrofitClient.getInstance(mContext).create(ApiService.class).homepageData(body);
    }
}
