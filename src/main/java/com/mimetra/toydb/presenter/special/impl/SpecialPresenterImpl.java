/*
 * Fetches a list through SpecialModelImpl and reports it to SpecialListActivity. When isFresh is
 * true, the screen's tip is shown at subscribe time and stopped on success before the list is
 * returned. When it is false, the tip is never touched. On failure, only showNetErrot is called.
 */
package com.mimetra.toydb.presenter.special.impl;

import com.mimetra.toydb.activity.SpecialListActivity;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.special.SpecialModel;
import com.mimetra.toydb.model.special.bean.SpecialListResult;
import com.mimetra.toydb.model.special.impl.SpecialModelImpl;
import com.mimetra.toydb.presenter.special.SpecialPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class SpecialPresenterImpl implements SpecialPresenter {
    private SpecialListActivity mView;
    private SpecialModel mModel;
    /**
     * Holds the last list delivered by onNext until onComplete passes it to returnDate; every call
     * on this instance writes to this same field.
     */
    private SpecialListResult mResult;

    public SpecialPresenterImpl(SpecialListActivity mView) {
        this.mView = mView;
        mModel = new SpecialModelImpl();
    }

    @Override
    public void loadSpecialList(RequestBody requestBody, final boolean isFresh) {
        // The observer reads its own call's value, so a newer call that starts before an older
        // one finishes does not change how the older one shows and hides the tip.
        mModel.getSpecialList(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SpecialListResult>() {
                    // onSubscribe is the first callback and comes before any result, so the tip is
                    // already visible when data can arrive.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isFresh) {
                            mView.showTip();
                        }
                    }

                    @Override
                    public void onNext(SpecialListResult specialListResult) {
                        mResult = specialListResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNetErrot();
                    }

                    @Override
                    public void onComplete() {
                        // Trace with isFresh true: showTip, then onNext stores the list, then
                        // stopTip, then returnDate. With isFresh false, only the store and the
                        // returnDate call happen.
                        if (isFresh) {
                            mView.stopTip();
                        }
                        mView.returnDate(mResult);

                    }
                });
    }
}
