/*
 * Implements the registration calls by passing each prebuilt request to an ApiService endpoint and
 * returning its Observable. The picture request goes through a NetRetrofit built per call. The
 * SMS, verification and register calls resolve RetrofitClient with the application context
 * captured in the constructor.
 */
package com.mimetra.toydb.model.register.impl;

import android.content.Context;

import com.mimetra.toydb.MyApplication;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.client.NetRetrofit;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.register.RegisterModel;
import com.mimetra.toydb.model.register.bean.RegisterInfo;
import com.mimetra.toydb.model.register.bean.SmsResult;
import com.mimetra.toydb.model.register.bean.SmsVerifyResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RegisterModelImpl implements RegisterModel {

    private Context mContext;

    public RegisterModelImpl() {
        mContext = MyApplication.getMyApplication();
    }

    @Override
    public Observable<ResponseBody> getRegisterPic(String token) {
        // NetRetrofit.create() runs on every picture request, and the token goes straight to
        // getRegister. The result is a raw ResponseBody, so the caller must read and close it.
        NetRetrofit instance = NetRetrofit.create();
        ApiService service = instance.create(ApiService.class);
        return service.getRegister(token);
    }

    @Override
    public Observable<SmsResult> getSmsCode(RequestBody smsBody) {
        RetrofitClient instance = RetrofitClient.getInstance(mContext);
        ApiService service = instance.create(ApiService.class);
        return service.getSmsCode(smsBody);
    }

    @Override
    public Observable<SmsVerifyResult> getSmsVerifyResult(RequestBody body) {
        ApiService service = RetrofitClient.getInstance(mContext).create(ApiService.class);
        // getSmsVerifyResult calls the service's judgeSmsCode, and getRegisterInfo calls register.
        return service.judgeSmsCode(body);
    }

    @Override
    public Observable<RegisterInfo> getRegisterInfo(RequestBody body) {
        ApiService service = RetrofitClient.getInstance(mContext).create(ApiService.class);
        return service.register(body);
    }

}
