/*
 * Implements the special list call by resolving RetrofitClient with the application context on
 * each call, creating an ApiService and returning its specliaList Observable unchanged.
 */
package com.mimetra.toydb.model.special.impl;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.special.SpecialModel;
import com.mimetra.toydb.model.special.bean.SpecialListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SpecialModelImpl implements SpecialModel {
    @Override
    public Observable<SpecialListResult> getSpecialList(RequestBody body) {
        RetrofitClient instance = RetrofitClient.getInstance(MyApplication.getMyApplication());
        ApiService service = instance.create(ApiService.class);
        return service.specliaList(body);
    }
}
