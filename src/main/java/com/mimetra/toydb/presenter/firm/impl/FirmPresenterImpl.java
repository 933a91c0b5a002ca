/*
 * Loads firm data for two different screens, a list screen and an info screen. Each load asks
 * FirmModel for an Observable, applies RetrofitClient.schedulersTransformer, and shows the view's
 * tip when the subscription starts. onNext stores the emitted value, and on completion the tip is
 * stopped and the stored value is handed to the view, while errors go to errorTip. The constructor
 * used decides which view field is set, and each load method uses only its own view.
 */
package com.mimetra.toydb.presenter.firm.impl;

import com.mimetra.toydb.activity.FirmActivity;
import com.mimetra.toydb.activity.FirmInfoActivity;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.firm.FirmModel;
import com.mimetra.toydb.model.firm.bean.FirmInfoResult;
import com.mimetra.toydb.model.firm.bean.FirmListResult;
import com.mimetra.toydb.model.firm.impl.FirmModelImpl;
import com.mimetra.toydb.presenter.firm.FirmPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class FirmPresenterImpl implements FirmPresenter {
    private FirmModel mModel;
    /**
     * Keeps the list result from onNext until onComplete passes it on. A completion without an
     * emission passes the previous value, or null.
     */
    private FirmListResult mResult1;
    private FirmInfoResult mResult2;
    /**
     * Set only by the FirmActivity constructor and null otherwise, so loadFirmList requires a
     * presenter built with that constructor.
     */
    private FirmActivity mView1;
    /**
     * Set only by the FirmInfoActivity constructor, so loadFirmInfo requires a presenter built
     * that way.
     */
    private FirmInfoActivity mView2;

    public FirmPresenterImpl(FirmActivity activity) {
        mView1 = activity;
        mModel = new FirmModelImpl();
    }
    public FirmPresenterImpl(FirmInfoActivity activity) {
        mView2 = activity;
        mModel = new FirmModelImpl();
    }

    @Override
    public void loadFirmList(RequestBody params) {
        mModel.getFirmList(params).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<FirmListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView1.showTip();
                    }

                    @Override
                    public void onNext(FirmListResult firmListResult) {
                        mResult1 = firmListResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure errorTip is called, and returnFirmListDate is not.
                        mView1.errorTip();
                    }

                    @Override
                    public void onComplete() {
                        mView1.stopTip();
                        mView1.returnFirmListDate(mResult1);
                    }
                });
    }

    @Override
    public void loadFirmInfo(RequestBody params) {
        mModel.getFirmInfo(params).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<FirmInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView2.showTip();
                    }

                    @Override
                    public void onNext(FirmInfoResult firmInfoResult) {
                        mResult2 = firmInfoResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the info view gets errorTip, and returnFirmInfoDate is not
                        // called.
                        mView2.errorTip();
                    }

                    @Override
                    public void onComplete() {
                        mView2.stopTip();
                        mView2.returnFirmInfoDate(mResult2);
                    }
                });
    }
}
