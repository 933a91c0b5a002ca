/*
 * Runs the registration network calls for three screens and hands each result back to the screen
 * that asked for it. Each load method takes a request from RegisterModelImpl, applies
 * RetrofitClient's shared scheduler transformer and subscribes an Observer. In that Observer,
 * onNext parks the value in a field and onComplete passes the field to the view; onError logs and
 * shows a centered toast instead. Each constructor fills only one view field, so one instance
 * serves one screen and only the methods that report to that screen fit it.
 */
package com.mimetra.toydb.presenter.register.impl;

import android.util.Log;

import com.mimetra.toydb.activity.register.Register1Activity;
import com.mimetra.toydb.activity.register.Register2Activity;
import com.mimetra.toydb.activity.register.Register3Activity;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.register.bean.RegisterInfo;
import com.mimetra.toydb.model.register.bean.SmsResult;
import com.mimetra.toydb.model.register.bean.SmsVerifyResult;
import com.mimetra.toydb.model.register.impl.RegisterModelImpl;
import com.mimetra.toydb.presenter.register.RegisterPresenter;
import com.mimetra.toydb.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RegisterPresenterImpl implements RegisterPresenter {
    /**
     * Every constructor creates its own model, so the presenter owns it and shares it with no
     * other instance.
     */
    private RegisterModelImpl mModel;
    /**
     * Exactly one of the three view fields is set per instance, by the constructor that was used;
     * the other two stay null.
     */
    private Register1Activity mView;
    private Register2Activity mView2;
    private Register3Activity mView3;
    /**
     * These four fields hold the last value delivered by onNext until onComplete reads it. If a
     * call completes without emitting, the view gets the value left by an earlier call, or null on
     * the first call.
     */
    private ResponseBody bodyPic;
    private SmsResult smsResult;
    private SmsVerifyResult verifyResult;
    private RegisterInfo registerInfo;
    private static final String TAG = "RegisterPresenterImpl";

    /**
     * Builds the instance for the first screen, the one that receives the picture result from
     * loadRegisterPic.
     */
    public RegisterPresenterImpl(Register1Activity registerActivity) {
        mView = registerActivity;
        mModel = new RegisterModelImpl();
    }

    /**
     * Builds the instance for the second screen, which both SMS methods report to.
     */
    public RegisterPresenterImpl(Register2Activity registerActivity) {
        mView2 = registerActivity;
        mModel = new RegisterModelImpl();
    }

    /**
     * Builds the instance for the third screen, which loadRegisterInfo reports to.
     */
    public RegisterPresenterImpl(Register3Activity registerActivity) {
        mView3 = registerActivity;
        mModel = new RegisterModelImpl();
    }


    /**
     * The picture arrives as a raw ResponseBody and is passed to initData unparsed, so reading the
     * body is left to the view.
     */
    @Override
    public void loadRegisterPic(String mobile) {
        mModel.getRegisterPic(mobile)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        bodyPic = responseBody;

                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava never calls onComplete after onError, so on failure the view gets
                        // no callback; the failure is logged and shown as a toast.
                        Log.e(TAG, "获取图片验证码出错");
                        ToastUtils.getCenterToast(mView,"图片验证码获取失败");
                    }

                    @Override
                    public void onComplete() {
                        mView.initData(bodyPic);
                    }
                });
    }

    /**
     * Sends the SMS code request; on success the SmsResult goes to mView2.initData, and on failure
     * only a toast is shown.
     */
    @Override
    public void loadSmsCode(RequestBody requestBody) {
        mModel.getSmsCode(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SmsResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmsResult smsResult1) {
                        smsResult = smsResult1;

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "获取短信验证出错");
                        ToastUtils.getCenterToast(mView2,"短信验证码发送失败");
                    }

                    @Override
                    public void onComplete() {
                        mView2.initData(smsResult);
                    }
                });
    }

    /**
     * The verification result is handed to judgeSmsCode, so the view decides from the result
     * whether the code was accepted; the presenter makes no decision here.
     */
    @Override
    public void loadSmsVerify(RequestBody requestBody) {
        mModel.getSmsVerifyResult(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SmsVerifyResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmsVerifyResult smsVerifyResult) {
                        verifyResult = smsVerifyResult;

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "获取短信验证出错");
                        // A failed check is also shown to the user as a toast.
                        ToastUtils.getCenterToast(mView2,"验证码验证失败");
                    }

                    @Override
                    public void onComplete() {
                        mView2.judgeSmsCode(verifyResult);
                    }
                });
    }

    /**
     * Submits the final registration body; the RegisterInfo result goes to mView3.getRegisterInfo,
     * and a failure shows a toast on that same screen.
     */
    @Override
    public void loadRegisterInfo(RequestBody requestBody) {
        mModel.getRegisterInfo(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<RegisterInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterInfo info) {
                        registerInfo = info;

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "提交用户密码出错");
                        ToastUtils.getCenterToast(mView3,"注册失败");
                    }

                    @Override
                    public void onComplete() {
                        mView3.getRegisterInfo(registerInfo);
                    }
                });
    }
}
