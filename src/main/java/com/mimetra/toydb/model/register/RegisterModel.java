/*
 * Declares the registration calls as RxJava Observables: fetching the picture for a token as a raw
 * ResponseBody, requesting an SMS code, verifying that code, and submitting the registration.
 */
package com.mimetra.toydb.model.register;

import com.mimetra.toydb.model.register.bean.RegisterInfo;
import com.mimetra.toydb.model.register.bean.SmsResult;
import com.mimetra.toydb.model.register.bean.SmsVerifyResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface RegisterModel {
    Observable<ResponseBody> getRegisterPic(String token);

    Observable<SmsResult> getSmsCode(RequestBody smsBody);

    Observable<SmsVerifyResult> getSmsVerifyResult(RequestBody body);

    Observable<RegisterInfo> getRegisterInfo(RequestBody body);
}
