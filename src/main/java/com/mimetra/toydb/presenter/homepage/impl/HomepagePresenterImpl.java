/*
 * Loads homepage data for a HomepageFragment. loadHomepageData gets an Observable from
 * HomepageModelImpl, composes it with RetrofitClient.schedulersTransformer and subscribes. The
 * emitted result is kept in mResult by onNext and passed to returnHomepageData in onComplete. A
 * failure is logged, and the view's showNetErrot is called in place of returnHomepageData.
 */
package com.mimetra.toydb.presenter.homepage.impl;

import android.util.Log;

import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.HomepageFragment;
import com.mimetra.toydb.model.homepage.HomepageModel;
import com.mimetra.toydb.model.homepage.bean.HomepageResult;
import com.mimetra.toydb.model.homepage.impl.HomepageModelImpl;
import com.mimetra.toydb.presenter.homepage.HomepagePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class HomepagePresenterImpl implements HomepagePresenter {
    private static final String TAG = "HomepagePresenterImpl";
    private HomepageModel mModel;

    private HomepageFragment mView;

    /**
     * Not reset between calls, so a stream that completes without emitting gives the view the
     * previous result, or null on the first call.
     */
    private HomepageResult mResult;

    public  HomepagePresenterImpl(HomepageFragment mView){
        this.mView = mView;
        this.mModel = new HomepageModelImpl();
    }

    /**
     * 加载首页数据
     * @param rqBody 请求参数
     * @param flag 是否展示loading
     */
    @Override
    public void loadHomepageData(RequestBody rqBody, final boolean flag) {
        // The callbacks use this call's own flag for showTip and stopTip.
        Observable<HomepageResult> homepageResultObservable =
                mModel.getHomePageData(rqBody).compose(RetrofitClient.schedulersTransformer);
        homepageResultObservable.subscribe(new Observer<HomepageResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (flag){
                    mView.showTip();
                }
            }

            @Override
            public void onNext(HomepageResult homepageResult) {
                mResult = homepageResult;
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null", since Log.e rejects a
                // null message.
                Log.e("===onError==",String.valueOf(e.getMessage()));
                mView.showNetErrot();
            }

            @Override
            public void onComplete() {
                // onComplete never follows onError, so returnHomepageData runs only after a normal
                // finish.
                if (flag){
                    mView.stopTip();
                }
                mView.returnHomepageData(mResult);
            }
        });

    }
}
