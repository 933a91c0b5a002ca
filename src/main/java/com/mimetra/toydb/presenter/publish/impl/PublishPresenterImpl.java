/*
 * Sends publish and Qiniu token requests for a PublishActivity through a PublishModelImpl, each
 * wrapped with RetrofitClient.schedulersTransformer. onNext keeps the response in a field, and
 * onComplete hands it to the activity. onError passes the throwable's message to the activity's
 * error method. Only the publish request shows and stops a tip around its call.
 */
package com.mimetra.toydb.presenter.publish.impl;

import com.mimetra.toydb.activity.PublishActivity;
import com.mimetra.toydb.bean.QiniuResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.publish.PublishModel;
import com.mimetra.toydb.model.publish.bean.PublishResult;
import com.mimetra.toydb.model.publish.impl.PublishModelImpl;
import com.mimetra.toydb.presenter.publish.PublishPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class PublishPresenterImpl implements PublishPresenter{

    private PublishActivity mView;
    private PublishModel mModel;
    /**
     * mResult holds the publish response and mResult2 the token. Each keeps its last value between
     * calls and is null before the first item.
     */
    private PublishResult mResult;
    private QiniuResult mResult2;


    public PublishPresenterImpl(PublishActivity publishActivity) {
        this.mView = publishActivity;
        mModel = new PublishModelImpl();
    }

    @Override
    public void loadPublish(RequestBody user) {
        mModel.postPublish(user).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<PublishResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                mView.showTip();
            }

            @Override
            public void onNext(PublishResult body) {
                mResult = body;
            }
            @Override
            public void onError(Throwable e) {
                mView.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                // The tip is stopped before returnData, and only on completion; on error the
                // activity gets the message instead.
                mView.stopTip();
                mView.returnData(mResult);
            }
        });
    }

    @Override
    public void loadQiniuToken(RequestBody user) {
        mModel.postQiniuToken(user).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<QiniuResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(QiniuResult body) {
                mResult2 = body;
            }
            @Override
            public void onError(Throwable e) {
                mView.error(e.getMessage());
            }
            @Override
            public void onComplete() {
                // The token reaches the activity through successGetToken only after the stream
                // completes.
                mView.successGetToken(mResult2);
            }
        });
    }

}
