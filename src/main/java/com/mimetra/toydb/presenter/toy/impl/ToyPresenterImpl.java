/*
 * Runs the toy list and toy detail requests through ToyModelImpl and reports each outcome to one
 * of two activities. Every load method that sends a request subscribes an Observer to a model call
 * after RetrofitClient's scheduler transformer. That Observer's onNext stores the value in a field
 * and its onComplete hands the field to a view callback; onError calls a failure method instead.
 * The two list methods report to ToyListActivity. The detail, collect, report, reprint, discuss,
 * grade, message, reply and zan methods report to ToyInfoActivity. Which constructor built the
 * instance therefore decides which methods it serves.
 */
package com.mimetra.toydb.presenter.toy.impl;

import android.util.Log;

import com.mimetra.toydb.activity.ToyInfoActivity;
import com.mimetra.toydb.activity.ToyListActivity;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.toy.ToyModel;
import com.mimetra.toydb.model.toy.bean.ToyGradeResult;
import com.mimetra.toydb.model.toy.bean.ToyInfoResult;
import com.mimetra.toydb.model.toy.bean.ToyResult;
import com.mimetra.toydb.model.toy.impl.ToyModelImpl;
import com.mimetra.toydb.presenter.toy.ToyPresenter;
import com.mimetra.toydb.utils.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class ToyPresenterImpl implements ToyPresenter {

    /**
     * Set only by the list constructor; used by loadToyListFromFirm and loadToyListFromToyDB.
     */
    private ToyListActivity mView;
    /**
     * Set only by the detail constructor; it is the target of every other method that reports
     * back.
     */
    private ToyInfoActivity mView2;
    /**
     * Declared as the ToyModel interface, but both constructors create it as a ToyModelImpl.
     */
    private ToyModel mModel;
    /**
     * Written by onNext and read in onComplete. If a list stream completes without emitting,
     * returnToyList gets the previous list, or null if no list has been stored yet.
     */
    private ToyResult mResult;
    private ToyInfoResult mResult2;
    private ToyGradeResult mResult3;
    /**
     * Written by both collect and cancel-collect, so one field carries either outcome to its own
     * success callback.
     */
    private CollectResult mCollectResult;
    private ReportResult mReportResult;
    private ReprintResult mReprintResult;
    private SendDiscussReslut mSendDiscussResult;
    /**
     * Filled by both loadSendMessage and loadSendReply; each method's onComplete passes it to its
     * own success method.
     */
    private SendMessageResult sendMessageResult;
    private ZanResult zanResult;
    private DiscussResult mDiscussResult;


    /**
     * Prepares the instance for the list screen. mView2 stays null here, so the detail methods
     * belong to instances built by the other constructor.
     */
    public ToyPresenterImpl(ToyListActivity mView) {
        this.mView = mView;
        mModel = new ToyModelImpl();
    }

    /**
     * Prepares the instance for the detail screen. mView stays null here, so the list methods
     * belong to instances built by the other constructor.
     */
    public ToyPresenterImpl(ToyInfoActivity mView2) {
        this.mView2 = mView2;
        mModel = new ToyModelImpl();
    }


    /**
     * Requests a toy list through getToyListFromFirm. With isFresh true, the list screen shows its
     * tip at subscribe and stops it on success. With isFresh false, no tip calls are made, but
     * returnToyList still runs.
     */
    @Override
    public void loadToyListFromFirm(RequestBody requestBody, final boolean isFresh) {
        // The observer reads isFresh, so each call shows and hides the tip by its own flag, even
        // if another list call starts before this one ends.
        mModel.getToyListFromFirm(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ToyResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isFresh) {
                            mView.showTip();
                        }
                    }

                    @Override
                    public void onNext(ToyResult toyResult) {
                        // One value is expected per request; a second onNext would replace the
                        // first before onComplete reads it.
                        mResult = toyResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only errorTip runs; stopTip is called on the success path
                        // alone.
                        mView.errorTip();
                    }

                    @Override
                    public void onComplete() {
                        // stopTip runs before returnToyList, so the screen clears its tip before
                        // it receives the list.
                        if (isFresh) {
                            mView.stopTip();
                        }
                        mView.returnToyList(mResult);

                    }
                });
    }


    @Override
    public void loadToyListFromToyDB(RequestBody requestBody, final boolean isFresh) {
        // Same flow as loadToyListFromFirm; only the model call differs, and it shares mResult
        // with that method.
        mModel.getToyListFromToyDB(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ToyResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isFresh) {
                            mView.showTip();
                        }
                    }

                    @Override
                    public void onNext(ToyResult toyResult) {
                        mResult = toyResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.errorTip();
                    }

                    @Override
                    public void onComplete() {
                        if (isFresh) {
                            mView.stopTip();
                        }
                        mView.returnToyList(mResult);

                    }
                });

    }

    /**
     * Unlike the list methods, this takes no flag: the detail screen's tip is shown at every
     * subscribe and stopped on success before returnToyInfo.
     */
    @Override
    public void loadToyInfo(RequestBody requestBody) {
        mModel.getToyInfo(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ToyInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView2.showTip();
                    }

                    @Override
                    public void onNext(ToyInfoResult toyResult) {
                        mResult2 = toyResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text "null", so Logger.e is
                        // always given a string.
                        Logger.e(String.valueOf(e.getMessage()));
                        mView2.errorTip();
                    }

                    @Override
                    public void onComplete() {
                        mView2.stopTip();
                        // Stopping the tip before delivering the result matches the order used by
                        // the list methods.
                        mView2.returnToyInfo(mResult2);

                    }

                });
    }

    /**
     * Posts a collect request; success goes to collectSuccess. Every posting method in this class
     * sends its failures to the same error() callback.
     */
    @Override
    public void loadPostCollect(RequestBody requestBody) {

        mModel.postCollect(requestBody)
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
                        mView2.error();
                    }

                    @Override
                    public void onComplete() {
                        // Runs only when the stream ends without error, after onNext has stored
                        // the result.
                        mView2.collectSuccess(mCollectResult);
                    }
                });

    }

    /**
     * Mirrors loadPostCollect, but calls postCancelCollect and ends in cancelCollectSuccess.
     */
    @Override
    public void loadPostCancelCollect(RequestBody requestBody) {
        mModel.postCancelCollect(requestBody)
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
                        mView2.error();
                    }

                    @Override
                    public void onComplete() {
                        mView2.cancelCollectSuccess(mCollectResult);
                    }
                });

    }

    /**
     * The report result goes to reportSuccess. Like the other posting methods, this one leaves
     * onSubscribe empty and shows no tip.
     */
    @Override
    public void loadReport(RequestBody requestBody) {
        mModel.postReport(requestBody)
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
                        mView2.error();
                    }

                    @Override
                    public void onComplete() {
                        mView2.reportSuccess(mReportResult);

                    }


                });

    }

    /**
     * The reprint result goes to reprintSuccess; failures reach error() without being logged.
     */
    @Override
    public void loadReprint(RequestBody requestBody) {
        mModel.postReprint(requestBody)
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
                        mView2.error();
                    }

                    @Override
                    public void onComplete() {
                        mView2.reprintSuccess(mReprintResult);

                    }
                });
    }

    /**
     * Posts a discussion through postDiscuss; failures reach error() like the other posting
     * methods.
     */
    @Override
    public void loadPostDiscuss(RequestBody requestBody) {
        mModel.postDiscuss(requestBody)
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
                        mView2.error();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void loadSendDiscuss(RequestBody requestBody) {

    }

    /**
     * The grade result goes to gradeSuccess. On failure, the message is logged before error()
     * runs.
     */
    @Override
    public void loadToyGrade(RequestBody requestBody) {
        mModel.postToyGrade(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ToyGradeResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ToyGradeResult toyGradeResult) {
                        mResult3 = toyGradeResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf writes a null message as the text "null" rather than
                        // passing null to Log.e.
                        Log.e("======", String.valueOf(e.getMessage()));
                        mView2.error();
                    }

                    @Override
                    public void onComplete() {
                        mView2.gradeSuccess(mResult3);

                    }
                });
    }

    /**
     * The message result goes to sendMessageSuccess; failures are logged through Logger before
     * error() runs.
     */
    @Override
    public void loadSendMessage(RequestBody requestBody) {
        mModel.postSendMessage(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SendMessageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SendMessageResult result) {
                        sendMessageResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged, and the detail screen is told through error().
                        Logger.e(String.valueOf(e.getMessage()));
                        mView2.error();
                    }

                    @Override
                    public void onComplete() {
                        mView2.sendMessageSuccess(sendMessageResult);
                    }
                });


    }

    /**
     * Uses the same result type and field as loadSendMessage but reports to sendReplySuccess. Each
     * onComplete reads whatever value the shared field holds last.
     */
    @Override
    public void loadSendReply(RequestBody requestBody) {
        mModel.postSendReply(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SendMessageResult>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SendMessageResult result) {
                        sendMessageResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView2.error();
                    }

                    @Override
                    public void onComplete() {
                        mView2.sendReplySuccess(sendMessageResult);
                    }
                });
    }

    /**
     * The zan result goes to zanSuccess, and failures go to error() with no logging.
     */
    @Override
    public void loadSendZan(RequestBody requestBody) {
        mModel.postSendZan(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ZanResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ZanResult result) {
                        zanResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView2.error();
                    }

                    @Override
                    public void onComplete() {
                        mView2.zanSuccess(zanResult);
                    }
                });
    }
}
