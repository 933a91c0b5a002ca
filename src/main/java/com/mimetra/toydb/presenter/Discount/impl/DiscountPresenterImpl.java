/*
 * Drives the discount list and detail screens. Each load method hands its body to a
 * DiscountModelImpl, composes the Observable with RetrofitClient.schedulersTransformer, and
 * subscribes an observer that stores the result in onNext, passes it to the view in onComplete, or
 * calls the view's error method in onError. The constructor chosen decides which view is set: the
 * fragment constructor sets mView, which only loadDiscountData uses, and the activity constructor
 * sets mView2, which loadDiscountInfo and the later request loaders call back into. Results are
 * held in presenter fields, except in loadPostCollect and loadSendMessage, whose observers keep
 * their own.
 */
package com.mimetra.toydb.presenter.Discount.impl;

import android.util.Log;

import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.DiscountsFragment;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.discount.DiscountModel;
import com.mimetra.toydb.model.discount.bean.DiscountInfoResult;
import com.mimetra.toydb.model.discount.bean.DiscountResult;
import com.mimetra.toydb.model.discount.impl.DiscountModelImpl;
import com.mimetra.toydb.presenter.Discount.DiscountPresenter;
import com.mimetra.toydb.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class DiscountPresenterImpl implements DiscountPresenter{

    /**
     * Set only by the fragment constructor, so it is null when the activity constructor was used.
     */
    private DiscountsFragment mView;
    /**
     * Set only by the activity constructor, so it is null for a presenter built with the fragment.
     */
    private DiscountsInfoActivity mView2;
    /**
     * Both constructors create this as a DiscountModelImpl; it supplies every request Observable.
     */
    private DiscountModel mModel;
    /**
     * Latest list result, which returnDiscountData receives on completion.
     */
    private DiscountResult mResult;
    private DiscountInfoResult mDiscountInfoResult;
    private ZanResult mZanResult;
    /**
     * Written only by the cancel-collect observer, because loadPostCollect's observer shadows it
     * with a field of its own.
     */
    private CollectResult mCollectResult;
    private ReportResult mReportResult;
    private ReprintResult mReprintResult;
    private DiscussResult mDiscussResult;
    /**
     * Written only by the reply observer, because loadSendMessage's observer declares its own
     * field of the same name.
     */
    private SendMessageResult mSendMessageResult;

    /**
     * For the list fragment: only loadDiscountData works here, since the other request loaders
     * call back into mView2.
     */
    public DiscountPresenterImpl(DiscountsFragment mView){
        this.mView = mView;
        mModel = new DiscountModelImpl();
    }

    /**
     * For the detail activity: loadDiscountData needs mView, which stays null with this
     * constructor.
     */
    public DiscountPresenterImpl(DiscountsInfoActivity mView2) {
        this.mView2 = mView2;
        mModel = new DiscountModelImpl();
    }

    /**
     * Requests the list. With flag true, the tip shows on subscription and stops on completion
     * just before returnDiscountData gets mResult; with flag false, only returnDiscountData is
     * called.
     */
    @Override
    public void loadDiscountData(RequestBody body, final boolean flag) {

        // The callbacks read the flag passed to their own call.
        mModel.getDiscount(body)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DiscountResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (flag)
                            mView.showTip();
                    }

                    @Override
                    public void onNext(DiscountResult discountResult) {
                        mResult = discountResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError ends the stream, so onComplete and its callbacks are not called
                        // for this request.
                        mView.showNetErrot();
                    }

                    @Override
                    public void onComplete() {
                        if (flag)
                            mView.stopTip();
                        // If onNext never ran, this passes whatever mResult already held, which is
                        // null on the first call.
                        mView.returnDiscountData(mResult);
                    }
                });
    }

    /**
     * Same flow for the detail activity without a flag: showTip on subscription, then stopTip and
     * returnDiscountInfo on completion.
     */
    @Override
    public void loadDiscountInfo(RequestBody body) {

        mModel.getDiscountInfo(body)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DiscountInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView2.showTip();
                    }

                    @Override
                    public void onNext(DiscountInfoResult discountInfoResult) {
                        mDiscountInfoResult = discountInfoResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView2.showNetErrot();
                    }

                    @Override
                    public void onComplete() {
                        mView2.stopTip();
                        mView2.returnDiscountInfo(mDiscountInfoResult);
                    }
                });

    }

    /**
     * No tip is shown; completion hands mZanResult to zanSuccess, and an error is logged before
     * serverError is called.
     */
    @Override
    public void loadPostZan(RequestBody body) {

        mModel.postZan(body)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ZanResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ZanResult zanResult) {
                        mZanResult = zanResult;
                    }
                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null exception message into the text "null"
                        // before it is logged.
                        Logger.e(String.valueOf(e.getMessage()));
                        mView2.serverError();
                    }
                    @Override
                    public void onComplete() {
                        // If the stream completes without onNext, zanSuccess receives the previous
                        // call's result, or null.
                        mView2.zanSuccess(mZanResult);
                    }
                });
    }

    /**
     * Completion passes this observer's own result to collectSuccess.
     */
    @Override
    public void loadPostCollect(RequestBody body) {

        mModel.postCollect(body)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<CollectResult>() {
                    // Starts as null on each call, because each call builds a new observer.
                    private CollectResult mCollectResult;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(CollectResult collectResult) {
                        // mCollectResult belongs to this observer, so a cancel request cannot
                        // overwrite it.
                        mCollectResult = collectResult;
                    }
                    @Override
                    public void onError(Throwable e) {
                        mView2.serverError();
                    }
                    @Override
                    public void onComplete() {
                        mView2.collectSuccess(mCollectResult);
                    }
                });
    }

    /**
     * Stores into the presenter-level mCollectResult and passes it to cancelCollectSuccess;
     * loadPostCollect never writes this field.
     */
    @Override
    public void loadPostCancelCollect(RequestBody body) {

        mModel.postCancelCollect(body)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<CollectResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(CollectResult collectResult) {
                        mCollectResult = collectResult;
                    }
                    @Override
                    public void onError(Throwable e) {
                        mView2.serverError();
                    }
                    @Override
                    public void onComplete() {
                        mView2.cancelCollectSuccess(mCollectResult);
                    }
                });
    }

    /**
     * On completion reportSuccess receives the stored mReportResult; an error goes to serverError
     * and nothing is logged.
     */
    @Override
    public void loadReport(RequestBody body) {

        mModel.postReport(body)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ReportResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(ReportResult reportResult) {
                        mReportResult = reportResult;
                    }
                    @Override
                    public void onError(Throwable e) {
                        mView2.serverError();

                    }
                    @Override
                    public void onComplete() {
                        mView2.reportSuccess(mReportResult);
                    }
                });
    }

    /**
     * Follows the same pattern as loadReport, with reprintSuccess and the shared mReprintResult.
     */
    @Override
    public void loadReprint(RequestBody body) {

        mModel.postReprint(body)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ReprintResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(ReprintResult reprintResult) {
                        mReprintResult = reprintResult;
                    }
                    @Override
                    public void onError(Throwable e) {
                        mView2.serverError();

                    }
                    @Override
                    public void onComplete() {
                        mView2.reprintSuccess(mReprintResult);

                    }
                });
    }

    /**
     * Completion passes the stored mDiscussResult to addHotDiscuss.
     */
    @Override
    public void loadPostDiscuss(RequestBody body) {

        mModel.postDiscuss(body)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DiscussResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(DiscussResult discussResult) {
                        mDiscussResult = discussResult;
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failure is logged and the view is told.
                        Log.e("=====", String.valueOf(e.getMessage()));
                        mView2.serverError();
                    }
                    @Override
                    public void onComplete() {
                        mView2.addHotDiscuss(mDiscussResult);
                    }
                });
    }

    @Override
    public void loadSendDiscuss(RequestBody body) {

    }

    /**
     * Completion passes this observer's own result to sendMessageSuccess.
     */
    @Override
    public void loadSendMessage(RequestBody body) {

        mModel.postSendMessage(body)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SendMessageResult>() {
                    // Created anew on each call, so a completion without onNext passes null
                    // instead of an earlier result.
                    private SendMessageResult mSendMessageResult;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendMessageResult result) {
                        // mSendMessageResult belongs to this observer, so a reply request cannot
                        // overwrite it.
                        mSendMessageResult = result;
                    }

                    // On error the view gets the error callback instead of the success callback.
                    @Override
                    public void onError(Throwable e) {
                        mView2.serverError();
                    }

                    @Override
                    public void onComplete() {
                        mView2.sendMessageSuccess(mSendMessageResult);
                    }
                });

    }

    /**
     * Stores into the presenter-level mSendMessageResult, which loadSendMessage's observer
     * shadows, and passes it to sendReplySuccess on completion.
     */
    @Override
    public void loadSendReply(RequestBody body) {

        mModel.postSendReply(body)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SendMessageResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendMessageResult result) {
                        mSendMessageResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView2.serverError();
                    }

                    @Override
                    public void onComplete() {
                        mView2.sendReplySuccess(mSendMessageResult);

                    }
                });
    }
}
