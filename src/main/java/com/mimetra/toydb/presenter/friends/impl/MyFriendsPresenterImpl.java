/*
 * Drives a FriendsFragment from its own FriendsModelImpl by the same pattern as
 * FriendsPresenterImpl. Each request method composes the model's Observable with
 * RetrofitClient.schedulersTransformer, keeps the value from onNext in a field and passes it to
 * the fragment in onComplete. Failures reach the fragment only as the exception message through
 * error. The single constructor takes the fragment.
 */
package com.mimetra.toydb.presenter.friends.impl;

import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.FriendsFragment;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.friends.FriendsModel;
import com.mimetra.toydb.model.friends.bean.FriendsListResult;
import com.mimetra.toydb.model.friends.impl.FriendsModelImpl;
import com.mimetra.toydb.presenter.friends.FriendsPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class MyFriendsPresenterImpl implements FriendsPresenter {
    private FriendsModel mModel;
    private FriendsFragment mView;
    /**
     * Kept between calls and never reset, so a list stream that completes without emitting
     * delivers the earlier list, or null the first time.
     */
    private FriendsListResult mResult;
    private ZanResult mZanResult;
    /**
     * Written by both the attention and cancel-attention observers, each of which passes it on at
     * completion.
     */
    private AttentionResult mAttenResult;

    public MyFriendsPresenterImpl(FriendsFragment mView){
        this.mView = mView;
        this.mModel = new FriendsModelImpl();
    }
    @Override
    public void loadFriendsList(RequestBody requestBody, final boolean f) {
        // The callbacks read f, so each call shows and stops only its own tip.
        Observable<FriendsListResult> modelObservable = mModel.getFriendsList(requestBody)
                .compose(RetrofitClient.schedulersTransformer);
        // Subscribing starts the request, and the Disposable handed to onSubscribe is not kept by
        // this presenter.
        modelObservable.subscribe(new Observer<FriendsListResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // A true flag shows the tip as soon as the subscription starts, before any data
                // arrives.
                if (f){
                    mView.showTip();
                }
            }

            @Override
            public void onNext(FriendsListResult friendsListResult) {
                mResult = friendsListResult;
            }

            // Nothing follows onError, so a failed request skips returnData and the fragment gets
            // only the message, which can be null.
            @Override
            public void onError(Throwable e) {
                mView.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                if (f){
                    mView.stopTip();
                }
                // The list is handed over only here, once the stream has completed.
                mView.returnData(mResult);
            }
        });
    }

    @Override
    public void loadPostZan(RequestBody requestBody) {
        // Posts with no tip; mZanResult carries the emitted value from onNext to zanSuccess.
        Observable<ZanResult> zanResultObservable = mModel.postZan(requestBody).compose(RetrofitClient.schedulersTransformer);
        zanResultObservable.subscribe(new Observer<ZanResult>() {
            // No tip is shown for this post, so the subscription callback is empty.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ZanResult zanResult) {
                mZanResult = zanResult;
            }

            @Override
            public void onError(Throwable e) {
                mView.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                mView.zanSuccess(mZanResult);
            }
        });
    }

    @Override
    public void loadPostAttention(RequestBody requestBody) {
        // Same flow for attention, with the result delivered through attentionSuccess.
        Observable<AttentionResult> attentionResultObservable = mModel.postAttention(requestBody).compose(RetrofitClient.schedulersTransformer);
        attentionResultObservable.subscribe(new Observer<AttentionResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AttentionResult attentionResult) {
                mAttenResult = attentionResult;
            }

            @Override
            public void onError(Throwable e) {
                mView.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                mView.attentionSuccess(mAttenResult);
            }
        });
    }

    @Override
    public void loadPostCancelAtten(RequestBody requestBody) {
        // Cancelling reuses mAttenResult but reports through cancelAttenSuccess instead of
        // attentionSuccess.
        Observable<AttentionResult> attentionResultObservable = mModel.postCancelAtten(requestBody).compose(RetrofitClient.schedulersTransformer);
        attentionResultObservable.subscribe(new Observer<AttentionResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AttentionResult attentionResult) {
                mAttenResult = attentionResult;
            }

            @Override
            public void onError(Throwable e) {
                mView.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                mView.cancelAttenSuccess(mAttenResult);
            }
        });
    }

    @Override
    public void loadPostDeleteMoment(RequestBody requestBody) {

    }
}
