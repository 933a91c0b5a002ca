/*
 * Presenter that sends video requests through a VideoModelImpl and passes results to an
 * AllFragment or a VideoActivity, whichever one the constructor received. Each method builds the
 * same chain: a model observable, then RetrofitClient's shared schedulers transformer, then an
 * observer. The observer stores the onNext value in a field and forwards it to the view in
 * onComplete, or forwards the error message in onError. loadVideoList drives the fragment and
 * registers its Disposable with RxDisposeManager under the type key. loadPostZan reports to
 * whichever view is non-null, and every other method that reports a result calls only the
 * activity. Several requests share result fields and a flag field, so overlapping calls read
 * whatever was written last.
 */
package com.mimetra.toydb.presenter.video.impl;

import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.RxDisposeManager;
import com.mimetra.toydb.fragment.video.AllFragment;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.video.VideoModel;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.model.video.bean.VideoListResult;
import com.mimetra.toydb.model.video.impl.VideoModelImpl;
import com.mimetra.toydb.presenter.video.VideoPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class VideoPresenterImpl implements VideoPresenter {
    /**
     * Created in each constructor and used by every request method.
     */
    private VideoModel mModel;
    /**
     * Set only by the AllFragment constructor. loadVideoList calls it directly, and loadPostZan
     * calls it after a null check.
     */
    private AllFragment mView1;
    /**
     * Set only by the VideoActivity constructor. loadPostZan checks it for null first, and the
     * other reporting methods call it directly.
     */
    private VideoActivity mView2;
    private VideoListResult mResult1;
    private VideoInfoResult mResult2;
    private ZanResult mResult3;
    /**
     * Written by both loadVideoList and loadVideoInfo but read only in loadVideoInfo's callbacks,
     * at the moment they run. A later call to either method therefore changes what an info request
     * still in flight sees.
     */
    private boolean mFlag;
    /**
     * Shared by loadPostCollect and loadPostCancelCollect. Each onComplete passes the value most
     * recently stored by either of them.
     */
    private CollectResult mCollectResult;
    private ReportResult mReportResult;
    private ReprintResult mReprintResult;
    private DiscussResult mDiscussResult;
    private SendDiscussReslut mSendDiscussResult;
    /**
     * Shared in the same way by loadPostAttention and loadPostCancelAtten.
     */
    private AttentionResult mAttenResult;
    /**
     * Shared by loadSendMessage and loadSendReply. Each onComplete passes the value most recently
     * stored by either of them.
     */
    private SendMessageResult sendMessageResult;

    /**
     * Builds a presenter for the all-videos fragment. mView2 stays null.
     */
    public VideoPresenterImpl(AllFragment allFragment) {
        mView1 = allFragment;
        mModel = new VideoModelImpl();
    }

    /**
     * Builds a presenter for the video activity. mView1 stays null.
     */
    public VideoPresenterImpl(VideoActivity videoActivity) {
        mView2 = videoActivity;
        mModel = new VideoModelImpl();
    }

    @Override
    public void loadVideoList(RequestBody requestBody, final boolean flag, final String type) {
        // The callbacks read the argument, so each request keeps its own flag. loadVideoInfo
        // writes the same field.
        mFlag = flag;
        // The type string becomes the key under which onSubscribe registers this request's
        // Disposable.
        mModel.getVideoList(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<VideoListResult>() {
                    // 开启生命周期监听
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs for every request, whatever the flag. This is the only place in the
                        // presenter that hands a Disposable on.
                        RxDisposeManager.get().add(type, d);
                        // Reads the captured parameter rather than mFlag, so a later call cannot
                        // change this request's choice.
                        if (flag) {
                            mView1.showTip();
                        }
                    }

                    @Override
                    public void onNext(VideoListResult videoListResult) {
                        mResult1 = videoListResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message from getMessage is passed through unchanged. onComplete
                        // does not follow an error, so stopTip and returnData are skipped.
                        mView1.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (flag) {
                            mView1.stopTip();
                        }
                        // If the stream completes with no onNext, mResult1 still holds the
                        // previous list, or null on the first call.
                        mView1.returnData(mResult1);
                    }
                });
    }

    /**
     * Same flow as loadVideoList but for the activity. It registers no Disposable, and its
     * callbacks read mFlag instead of the parameter.
     */
    @Override
    public void loadVideoInfo(RequestBody requestBody, boolean flag) {
        mFlag = flag;
        mModel.getVideoInfo(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<VideoInfoResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The field is read when the callback runs, which may be after another
                        // request has changed it.
                        if (mFlag) {
                            mView2.showTip();
                        }
                    }

                    @Override
                    public void onNext(VideoInfoResult videoInfoResult) {
                        mResult2 = videoInfoResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Example: loadVideoInfo(body, true) followed by loadVideoList(other,
                        // false) before this response arrives leaves mFlag false, so stopTip is
                        // skipped here even though showTip ran.
                        if (mFlag) {
                            mView2.stopTip();
                        }
                        // On a normal run onNext has already stored the result. A stream that
                        // completes without emitting passes the previous mResult2.
                        mView2.returnData(mResult2);
                    }
                });
    }

    /**
     * The only method that can serve either view. Both view fields are null-checked, so it works
     * with either constructor.
     */
    @Override
    public void loadPostZan(RequestBody requestBody) {
        mModel.postZan(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ZanResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ZanResult result) {

                        mResult3 = result;
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Each view is called only if its constructor set it. Because each
                        // constructor sets exactly one view, exactly one branch runs.
                        if (mView1 != null)
                            mView1.error(e.getMessage());
                        if (mView2 != null)
                            mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // The same stored result goes to whichever view exists, and only after the
                        // stream completes.
                        if (mView1 != null)
                            mView1.returnZanSuccess(mResult3);
                        if (mView2 != null)
                            mView2.returnZanSuccess(mResult3);
                    }
                });
    }

    /**
     * onSubscribe does nothing, so no tip is shown for this or any of the later post methods.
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
                    public void onNext(CollectResult result) {

                        mCollectResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        // Called only on completion. After onError this is skipped, and the view
                        // gets only the message.
                        mView2.collectSuccess(mCollectResult);
                    }
                });
    }

    /**
     * Mirror of loadPostCollect. Only the model call and the view callback differ, and both write
     * mCollectResult.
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
                    public void onNext(CollectResult result) {

                        mCollectResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        mView2.cancelCollectSuccess(mCollectResult);
                    }
                });
    }

    /**
     * Same pattern for reports. mReportResult is written and read by this method alone.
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
                    public void onNext(ReportResult result) {

                        mReportResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        mView2.reportSuccess(mReportResult);
                    }
                });
    }

    /**
     * Same pattern for reprints, reporting through reprintSuccess.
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
                    public void onNext(ReprintResult result) {

                        mReprintResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        mView2.reprintSuccess(mReprintResult);
                    }
                });
    }

    /**
     * The posted discussion result goes to addHotDiscuss rather than to a success-named callback.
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
                    public void onNext(DiscussResult result) {

                        mDiscussResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        mView2.addHotDiscuss(mDiscussResult);
                    }
                });
    }

    @Override
    public void loadSendDiscuss(RequestBody requestBody) {
    }

    /**
     * Follows the collect pattern. mAttenResult is shared with loadPostCancelAtten.
     */
    @Override
    public void loadPostAttention(RequestBody requestBody) {

        mModel.postAttention(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<AttentionResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AttentionResult result) {

                        mAttenResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        mView2.attentionSuccess(mAttenResult);
                    }
                });
    }

    /**
     * Mirror of loadPostAttention, reporting through cancelAttenSuccess.
     */
    @Override
    public void loadPostCancelAtten(RequestBody requestBody) {
        mModel.postCancelAtten(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<AttentionResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AttentionResult result) {

                        mAttenResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        mView2.cancelAttenSuccess(mAttenResult);
                    }
                });
    }

    /**
     * Sends a message through the model and reports to the activity. It shares sendMessageResult
     * with loadSendReply.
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
                    public void onNext(SendMessageResult sendMessageResult) {
                        // The parameter has the same name as the field and would shadow it, so the
                        // outer instance is named explicitly.
                        VideoPresenterImpl.this.sendMessageResult = sendMessageResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Success reaches the view only through onComplete. A failed request goes
                        // to error() instead.
                        mView2.sendMessageSuccess(sendMessageResult);
                    }
                });

    }

    /**
     * Same result type and field as loadSendMessage, but it calls postSendReply and reports
     * through sendReplySuccess.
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
                    public void onNext(SendMessageResult sendMessageResult) {
                        // Qualified for the same reason as in loadSendMessage. Without it the
                        // assignment would only set the parameter.
                        VideoPresenterImpl.this.sendMessageResult = sendMessageResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // This is reached only on completion. A failed request goes to error()
                        // instead.
                        mView2.sendReplySuccess(sendMessageResult);
                    }
                });
    }
}
