/*
 * Connects the friends screens to a FriendsModelImpl. Each load method gets an Observable from the
 * model for the given request body, composes it with RetrofitClient.schedulersTransformer and
 * subscribes an anonymous observer. Each observer stores the emitted value in a result field from
 * onNext and hands that field to a FriendsFragment callback from onComplete, so the view sees data
 * only once the stream ends. A failure goes instead to the fragment's error method as the
 * exception message. Only loadFriendsList shows and stops a tip, and only when its flag is true.
 */
package com.mimetra.toydb.presenter.friends.impl;

import com.mimetra.toydb.activity.friends.MomentFriActivity;
import com.mimetra.toydb.bean.DeleteMomentResult;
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

public class FriendsPresenterImpl implements FriendsPresenter {

    private FriendsModel mModel;
    private FriendsFragment mView;
    private MomentFriActivity mView2;
    /**
     * Holds the latest list from onNext until onComplete passes it on. It is never cleared, so a
     * stream that completes without emitting hands the view the previous call's list, or null
     * before any list has arrived.
     */
    private FriendsListResult mResult;
    private ZanResult mZanResult;
    /**
     * Written by both the attention and cancel-attention observers, so each success callback
     * passes whichever of those streams emitted last.
     */
    private AttentionResult mAttenResult;
    private DeleteMomentResult deleteMomentResult;

    /**
     * Each constructor builds its own FriendsModelImpl, so no model is shared between presenters.
     */
    public FriendsPresenterImpl(FriendsFragment mView){
        this.mView = mView;
        this.mModel = new FriendsModelImpl();
    }

    public FriendsPresenterImpl(MomentFriActivity mView){
        this.mView2 = mView;
        this.mModel = new FriendsModelImpl();
    }
    @Override
    public void loadFriendsList(RequestBody requestBody, final boolean f) {
        // The observer reads f, so each call shows and stops only its own tip.
        Observable<FriendsListResult> modelObservable = mModel.getFriendsList(requestBody)
                .compose(RetrofitClient.schedulersTransformer);
        modelObservable.subscribe(new Observer<FriendsListResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (f){
                    mView.showTip();
                }
            }

            @Override
            public void onNext(FriendsListResult friendsListResult) {
                mResult = friendsListResult;
            }

            // By the Observer contract nothing follows onError, so for a failed request returnData
            // is not called and the view gets only the message, which can be null.
            @Override
            public void onError(Throwable e) {
                mView.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                if (f){
                    mView.stopTip();
                }
                mView.returnData(mResult);
            }
        });
    }

    @Override
    public void loadPostZan(RequestBody requestBody) {
        // Same subscribe-and-hold flow as loadFriendsList, with no tip: mZanResult carries the
        // value from onNext to zanSuccess.
        Observable<ZanResult> zanResultObservable = mModel.postZan(requestBody).compose(RetrofitClient.schedulersTransformer);
        zanResultObservable.subscribe(new Observer<ZanResult>() {
            // These post calls show no tip, so onSubscribe has nothing to do.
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
        // The result reaches the view through attentionSuccess once the stream completes.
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
        // Uses the model's cancel request but the same mAttenResult field as loadPostAttention,
        // and reports through cancelAttenSuccess.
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
        Observable<DeleteMomentResult> deleteMomentResultObservable = mModel.postDeleteMoment(requestBody).compose(RetrofitClient.schedulersTransformer);
        deleteMomentResultObservable.subscribe(new Observer<DeleteMomentResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DeleteMomentResult deleteMomentResult) {
             // The qualified name is needed because the parameter has the same name as the field
             // and shadows it; an unqualified assignment would leave the field unchanged.
             FriendsPresenterImpl.this.deleteMomentResult = deleteMomentResult;
            }

            @Override
            public void onError(Throwable e) {
                mView.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                mView.deleteMomentSuccess(deleteMomentResult);
            }
        });
    }
}
