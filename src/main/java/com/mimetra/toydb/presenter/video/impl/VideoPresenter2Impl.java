/*
 * Presenter that sends video requests through a VideoModelImpl and passes each response to one of
 * two views. The TextFragment receives the video list, and the VideoActivity receives everything
 * else. Every working method builds the same chain: it asks the model for an observable, applies
 * RetrofitClient's shared schedulers transformer, then subscribes an observer. That observer keeps
 * the onNext value in a field and forwards it to the view in onComplete, or forwards the error
 * message in onError. The constructor used decides which view field is set, and the other stays
 * null. No method keeps its Disposable, so nothing here can cancel a request once it has been
 * sent.
 */
package com.mimetra.toydb.presenter.video.impl;

import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.video.TextFragment;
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

public class VideoPresenter2Impl implements VideoPresenter {
    /**
     * Created in each constructor. Every request method goes through this one model instance.
     */
    private VideoModel mModel;
    /**
     * Set only by the TextFragment constructor and read only by loadVideoList.
     */
    private TextFragment mView1;
    /**
     * Set only by the VideoActivity constructor. Every other method that reports a result calls
     * this view.
     */
    private VideoActivity mView2;
    /**
     * Holds the latest list from onNext until onComplete passes it on. If a stream completes
     * without emitting, the view gets what an earlier request left, or null on the first call.
     */
    private VideoListResult mResult1;
    private VideoInfoResult mResult2;
    private ZanResult mResult3;
    /**
     * Shared by loadPostCollect and loadPostCancelCollect. Each onComplete reads the field as it
     * stands at that moment, so overlapping requests see the value most recently written by either
     * of them.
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
     * Builds a presenter for the text fragment. mView2 stays null.
     */
    public VideoPresenter2Impl(TextFragment textFragment) {
        mView1 = textFragment;
        mModel = new VideoModelImpl();
    }

    /**
     * Builds a presenter for the video activity. mView1 stays null.
     */
    public VideoPresenter2Impl(VideoActivity videoActivity) {
        mView2 = videoActivity;
        mModel = new VideoModelImpl();
    }

    @Override
    public void loadVideoList(RequestBody requestBody, final boolean flag, final String type) {
        // The callbacks read the argument, so each request decides for itself whether it shows
        // and stops the tip.
        // The view methods below are called from this observer's callbacks. They run on whatever
        // thread the shared transformer delivers them on.
        mModel.getVideoList(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<VideoListResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // With flag false the list loads silently: no tip is shown, and onComplete
                        // stops none.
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
                        // getMessage may return null, and the view receives it unchanged. An error
                        // ends the stream, so onComplete does not follow, and stopTip and
                        // returnData are not called on this path.
                        mView1.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // The tip is stopped before returnData hands the list over.
                        if (flag) {
                            mView1.stopTip();
                        }
                        mView1.returnData(mResult1);
                    }
                });
    }

    /**
     * Same flow as loadVideoList, aimed at the activity. flag is a final parameter captured by the
     * callbacks, so each request sees its own value.
     */
    @Override
    public void loadVideoInfo(RequestBody requestBody, final boolean flag) {
        mModel.getVideoInfo(requestBody)
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<VideoInfoResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        // Example: loadVideoInfo(body, true) shows the tip here and stops it in
                        // onComplete. With false, neither call is made.
                        if (flag) {
                            mView2.showTip();
                        }
                    }

                    @Override
                    public void onNext(VideoInfoResult result) {

                        mResult2 = result;
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        if (flag) {
                            mView2.stopTip();
                        }
                        // On a normal run onNext has already stored the result. A stream that
                        // completes without emitting passes the previous mResult2 instead.
                        mView2.returnData(mResult2);
                    }
                });
    }

    @Override
    public void loadPostZan(RequestBody requestBody) {

    }

    /**
     * onSubscribe does nothing, so no tip is shown for this request or for any of the post methods
     * below.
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

                        // Called only when the stream completes. After onError this is skipped,
                        // and the view gets only the message.
                        mView2.collectSuccess(mCollectResult);
                    }
                });
    }

    /**
     * Mirror of loadPostCollect. Only the model call and the view callback differ, and both
     * methods write mCollectResult.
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
     * Same pattern for reprints. The result reaches the view through reprintSuccess.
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

    @Override
    public void loadSendMessage(RequestBody requestBody) {
    }

    @Override
    public void loadSendReply(RequestBody requestBody) {
    }
}
