/*
 * Loads recommend and attention data for a FriendsFragment through a RecommendModelImpl, each
 * Observable wrapped with RetrofitClient.schedulersTransformer. Both requests store the emitted
 * item in a field during onNext and deliver it in onComplete. The fragment therefore gets data
 * only after an error-free finish. Errors from either request reach the same error method with the
 * throwable's message.
 */
package com.mimetra.toydb.presenter.recommend.impl;

import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.FriendsFragment;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.recommend.RecommendModel;
import com.mimetra.toydb.model.recommend.bean.RecommendResult;
import com.mimetra.toydb.model.recommend.impl.RecommendModelImpl;
import com.mimetra.toydb.presenter.recommend.RecommendPresoenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class RecommendPresenterImpl implements RecommendPresoenter{


    private FriendsFragment mView;
    private RecommendModel mModel;
    /**
     * mResult1 feeds initHeardView and mResult2 feeds returnAttenData; both keep their last value
     * between calls.
     */
    private RecommendResult mResult1;
    private AttentionResult mResult2;

    public RecommendPresenterImpl(FriendsFragment friendsFragment) {
        this.mView = friendsFragment;
        mModel = new RecommendModelImpl();
    }

    @Override
    public void loadRecommend(RequestBody user) {
        mModel.getRecommend(user).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<RecommendResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Only the recommend request shows a tip; loadAttention runs without one.
                mView.showTip();
            }

            @Override
            public void onNext(RecommendResult body) {
                mResult1 = body;
            }
            @Override
            public void onError(Throwable e) {
                mView.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                // stopTip runs before initHeardView, so the header is built after the tip is
                // cleared.
                mView.stopTip();
                mView.initHeardView(mResult1);
            }
        });
    }

    @Override
    public void loadAttention(RequestBody user) {
        mModel.getAttention(user).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<AttentionResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AttentionResult body) {
                mResult2 = body;
            }

            @Override
            public void onError(Throwable e) {
                mView.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Attention data goes to returnAttenData, separate from the header path, and is
                // null if the stream completed without emitting on any call so far.
                mView.returnAttenData(mResult2);
            }
        });
    }
}
