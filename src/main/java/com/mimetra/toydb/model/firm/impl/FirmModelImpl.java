/*
 * Implements FirmModel by passing each request body unchanged to the matching ApiService method.
 * The service comes from RetrofitClient for the application context on every call, and the class
 * keeps no state of its own.
 */
package com.mimetra.toydb.model.firm.impl;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.firm.FirmModel;
import com.mimetra.toydb.model.firm.bean.FirmInfoResult;
import com.mimetra.toydb.model.firm.bean.FirmListResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class FirmModelImpl implements FirmModel {
    @Override
    public Observable<FirmListResult> getFirmList(RequestBody body) {
        // The Observable is returned as ApiService produced it; no scheduler or error handling is
        // applied here, so the caller decides both.
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postFirmList(body);
    }

    @Override
    public Observable<FirmInfoResult> getFirmInfo(RequestBody body) {
        return RetrofitClient.getInstance(MyApplication.getMyApplication()).create(ApiService.class).postFirmInfo(body);
    }
}
