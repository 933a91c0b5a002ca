/*
 * Runs the login and WX login requests for a LoginActivity by subscribing to Observables from a
 * LoginModelImpl, each wrapped with RetrofitClient.schedulersTransformer. RxJava calls onSubscribe
 * first, then any onNext items, then exactly one of onError or onComplete. onNext only parks the
 * item in a field, and onComplete hands it to the activity. So the activity receives a result only
 * when the stream finished without error.
 */
package com.mimetra.toydb.presenter.login.impl;

import android.util.Log;

import com.mimetra.toydb.activity.LoginActivity;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.login.LoginModel;
import com.mimetra.toydb.model.login.bean.WXResult;
import com.mimetra.toydb.model.login.impl.LoginModelImpl;
import com.mimetra.toydb.presenter.login.LoginPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class LoginPresenterImpl implements LoginPresenter {

    private LoginActivity mView;
    private LoginModel mModel;
    /**
     * Holds the last item seen by onNext until onComplete reads it. It persists across calls, so
     * it is null only until a first item arrives.
     */
    private LoginInfo mInfo;
    private WXResult mResult;

    public LoginPresenterImpl(LoginActivity loginActivity) {
        this.mView = loginActivity;
        mModel = new LoginModelImpl();
    }

    @Override
    public void loadLoginInfo(RequestBody requestBody) {
        mModel.getLoginInfo(requestBody).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<LoginInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Loading starts as soon as the subscription begins; only onComplete calls
                // stopLoading.
                mView.showLoading();
            }

            @Override
            public void onNext(LoginInfo mResult) {
                mInfo = mResult;
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null" before logging.
                Log.e("===onError==",String.valueOf(e.getMessage()));
                mView.showError();

            }

            @Override
            public void onComplete() {
                mView.stopLoading();
                mView.getLoginInfo(mInfo);

            }
        });
    }

    @Override
    public void loadLoginWX(RequestBody requestBody) {
        mModel.getLoginWX( requestBody).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<WXResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WXResult wxResult) {
                mResult = wxResult;
            }
            @Override
            public void onError(Throwable e) {
                mView.showError();

            }

            @Override
            public void onComplete() {
                // The WX request calls neither showLoading nor stopLoading, so the result is
                // delivered with no loading indicator.
                mView.getLoginWX(mResult);

            }
        });


    }

}
