/*
 * Connects a detail screen to its data model. Each request method asks DetailInfoModel for an
 * RxJava Observable, applies RetrofitClient.schedulersTransformer, and subscribes an anonymous
 * Observer. Every Observer hands off in two steps: onNext only stores the emitted value in a
 * result field, and onComplete passes that stored field to a DetailInfoActivity callback. Failures
 * go to the activity instead, mostly through zanError. Under RxJava's contract onComplete does not
 * follow onError, so a failed request never reaches its success callback. The result fields are
 * state that persists across calls, and some of them are reused by more than one request type.
 */
package com.mimetra.toydb.presenter.detailinfo.impl;

import android.util.Log;

import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.detailinfo.DetailInfoModel;
import com.mimetra.toydb.model.detailinfo.bean.DetailInfoResult;
import com.mimetra.toydb.model.detailinfo.impl.DetailInfoModelImpl;
import com.mimetra.toydb.presenter.detailinfo.DetailInfoPresenter;
import com.mimetra.toydb.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class DetailInfoPresenterImpl implements DetailInfoPresenter {
    /**
     * Created in the constructor and never replaced, so every request from this presenter goes
     * through the same DetailInfoModelImpl instance.
     */
    private DetailInfoModel mModel;
    /**
     * Holds the detail result from onNext until onComplete hands it to returnDetailDate. If a
     * stream completed without emitting, onComplete would pass the earlier value, or null on the
     * first call.
     */
    private DetailInfoResult mResult;
    private ZanResult mZanResult;
    /**
     * Written by both the follow and the cancel-follow requests, so each completion hands over
     * whichever of them stored a value last.
     */
    private AttentionResult mAttenResult;
    private DiscussResult mDiscussResult;
    /**
     * Shared by the collect and cancel-collect requests in the same way as mAttenResult.
     */
    private CollectResult mCollectResult;
    private SendDiscussReslut mSendDiscussResult;
    /**
     * Shared by the send-message and send-reply requests, which both emit SendMessageResult.
     */
    private SendMessageResult mSendMessageResult;
    private ReportResult mReportResult;
    private ReprintResult mReprintResult;
    /**
     * Every callback goes to this concrete activity rather than an interface. It is set once in
     * the constructor and kept for the presenter's lifetime.
     */
    private DetailInfoActivity mView;

    /**
     * Each presenter builds its own DetailInfoModelImpl, so presenter instances never share a
     * model.
     */
    public DetailInfoPresenterImpl(DetailInfoActivity activity) {
        mView = activity;
        mModel = new DetailInfoModelImpl();
    }

    @Override
    public void loadDetailInfoDate(RequestBody params) {
        mModel.getDetailInfoDate(params).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DetailInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading tip appears as soon as the subscription starts, before any
                        // response arrives.
                        mView.showTip();
                    }

                    @Override
                    public void onNext(DetailInfoResult detailInfoResult) {
                        mResult = detailInfoResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load reports a network error, and returnDetailDate is not
                        // called for it.
                        mView.showNetErrot();
                    }

                    @Override
                    public void onComplete() {
                        // The tip is stopped before the data is delivered, so the view has left
                        // its loading state when returnDetailDate runs.
                        mView.stopTip();
                        mView.returnDetailDate(mResult);
                    }
                });
    }

    @Override
    public void loadPostZan(RequestBody params) {
        // Follows the same store-then-deliver pattern as the detail load but shows no loading tip,
        // because onSubscribe is empty.
        mModel.postZan(params).compose(RetrofitClient.schedulersTransformer)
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
                        // String.valueOf turns a null exception message into the text "null", so
                        // Logger.e always gets a non-null string.
                        Logger.e(String.valueOf(e.getMessage()));
                        // Within this class, only this path and the discuss path log the
                        // exception. The other requests call zanError without logging.
                        mView.zanError();
                    }

                    @Override
                    public void onComplete() {
                        // Runs only when the stream ends without error and passes on the value
                        // that onNext stored.
                        mView.zanSuccess(mZanResult);
                    }
                });
    }

    @Override
    public void loadPostAttention(RequestBody params) {
        // Follow requests use the like request's pattern but call attentionSuccess with the shared
        // mAttenResult field.
        mModel.postAttention(params).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<AttentionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AttentionResult attentionResult) {
                        mAttenResult = attentionResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Follow failures reuse zanError, the same callback likes use, so the
                        // callback alone does not tell the view which request failed.
                        mView.zanError();
                    }

                    @Override
                    public void onComplete() {
                        mView.attentionSuccess(mAttenResult);
                    }
                });
    }

    @Override
    public void loadPostCancelAtten(RequestBody params) {
        // Differs from loadPostAttention only in the model call and the success callback. Both
        // write mAttenResult.
        mModel.postCancelAtten(params).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<AttentionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AttentionResult attentionResult) {
                        mAttenResult = attentionResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.zanError();
                    }

                    @Override
                    public void onComplete() {
                        mView.cancelAttenSuccess(mAttenResult);
                    }
                });
    }

    @Override
    public void loadPostDiscuss(RequestBody params) {
        // On success, the stored result goes to addHotDiscuss rather than to a callback named for
        // success.
        mModel.postDiscuss(params).compose(RetrofitClient.schedulersTransformer)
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
                        // A failure here is logged and reported through zanError. addHotDiscuss is
                        // not called.
                        Log.e("=====", String.valueOf(e.getMessage()));
                        mView.zanError();
                    }

                    @Override
                    public void onComplete() {
                        mView.addHotDiscuss(mDiscussResult);
                    }
                });
    }

    @Override
    public void loadPostCollect(RequestBody params) {
        // Collect and cancel-collect share CollectResult and the mCollectResult field, and both
        // report failure through zanError.
        mModel.postCollect(params).compose(RetrofitClient.schedulersTransformer)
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
                        mView.zanError();
                    }

                    @Override
                    public void onComplete() {
                        mView.collectSuccess(mCollectResult);
                    }
                });
    }

    @Override
    public void loadPostCancelCollect(RequestBody params) {
        // Mirrors loadPostCollect, except that completion calls cancelCollectSuccess.
        mModel.postCancelCollect(params).compose(RetrofitClient.schedulersTransformer)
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
                        mView.zanError();
                    }

                    @Override
                    public void onComplete() {
                        mView.cancelCollectSuccess(mCollectResult);
                    }
                });
    }

    @Override
    public void loadSendDiscuss(RequestBody params) {
    }

    @Override
    public void loadSendMessage(RequestBody params) {
        // Sends the message payload and passes the stored SendMessageResult to sendMessageSuccess
        // on completion.
        mModel.postSendMessage(params).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SendMessageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendMessageResult sendMessageResult) {
                        mSendMessageResult = sendMessageResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.zanError();
                    }

                    @Override
                    public void onComplete() {
                        mView.sendMessageSuccess(mSendMessageResult);
                    }
                });
    }

    @Override
    public void loadSendReply(RequestBody params) {
        // Uses the same result type and field as loadSendMessage, but completion goes to
        // sendReplySuccess.
        mModel.postSendReply(params).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SendMessageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendMessageResult sendMessageResult) {
                        mSendMessageResult = sendMessageResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.zanError();
                    }

                    @Override
                    public void onComplete() {
                        mView.sendReplySuccess(mSendMessageResult);
                    }
                });
    }

    @Override
    public void loadReport(RequestBody params) {
        // The report result is kept in its own field and passed to reportSuccess once the stream
        // completes.
        mModel.postReport(params).compose(RetrofitClient.schedulersTransformer)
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
                        mView.zanError();
                    }

                    @Override
                    public void onComplete() {
                        mView.reportSuccess(mReportResult);
                    }
                });
    }

    @Override
    public void loadReprint(RequestBody params) {
        // The reprint request follows the same pattern: onNext stores, onComplete calls
        // reprintSuccess, and any error goes to zanError.
        mModel.postReprint(params).compose(RetrofitClient.schedulersTransformer)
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
                        mView.zanError();
                    }

                    @Override
                    public void onComplete() {
                        mView.reprintSuccess(mReprintResult);
                    }
                });
    }
}
