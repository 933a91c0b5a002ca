/*
 * Connects six screens to one network model. Each load method asks the ToyToOtherModel for a
 * request stream built from the given RequestBody, applies RetrofitClient's shared transformer and
 * subscribes an anonymous Observer. That observer may show a tip on subscribe and keeps the item
 * from onNext in a result field. On completion it hands that field to the bound screen, while a
 * failure passes only the exception message to the screen's error method. The constructor chosen
 * fixes which screen field is set, so only the load methods that talk to that screen can be used.
 */
package com.mimetra.toydb.presenter.toy.impl;

import com.mimetra.toydb.activity.DetailListActivity;
import com.mimetra.toydb.activity.HotDiscountsActivity;
import com.mimetra.toydb.activity.PicCourseActivity;
import com.mimetra.toydb.activity.PictureActivity;
import com.mimetra.toydb.activity.TutorActivity;
import com.mimetra.toydb.activity.VideoListActivity;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.SendDiscussReslut;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.toy.ToyToOtherModel;
import com.mimetra.toydb.model.toy.bean.ToyToPicResult;
import com.mimetra.toydb.model.toy.bean.ToyToTutorResult;
import com.mimetra.toydb.model.toy.bean.ToyToVideoResult;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
import com.mimetra.toydb.model.toy.bean.TutorInfoResult;
import com.mimetra.toydb.model.toy.impl.ToyToOtherModelImpl;
import com.mimetra.toydb.presenter.toy.ToyToOtherPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

@SuppressWarnings("all")
public class ToyToOtherPresenterImpl implements ToyToOtherPresenter {

    /**
     * Every constructor creates a new model, so each presenter instance owns its own, and every
     * load method gets its request stream from it.
     */
    private ToyToOtherModel mModel;

    /**
     * Whichever constructor ran assigns exactly one of these six screens. Nothing else in the
     * class writes them, so the rest stay null, and callers must only use the load methods that
     * talk to the screen they passed in.
     */
    private DetailListActivity mView5;
    private HotDiscountsActivity mView2;
    private PicCourseActivity mView4;
    private PictureActivity mView1;
    private TutorActivity mView6;
    private VideoListActivity mView3;


    /**
     * Each field holds the last item delivered to onNext and is read again in onComplete. The
     * values persist across calls, so a stream that completes with no item passes on the value
     * from an earlier call, or null if none has arrived yet. mResult2 and sendMessageResult are
     * each written by two methods.
     */
    private ToyToPicResult mResult1;
    private DiscussResult mResult2;
    private SendDiscussReslut mResult3;
    private ToyToVideoResult mResult4;
    private ZanResult mZanResult;
    private ToyToTutorResult mResult5;
    private SendMessageResult sendMessageResult;
    private ToyToinfoResult mResult6;
    private TutorInfoResult mResult7;

    /**
     * Every constructor has the same shape: store the screen in its own field and create the
     * model. For example, passing a PictureActivity sets only mView1, which enables loadToyToPic.
     */
    public ToyToOtherPresenterImpl(PictureActivity view) {
        this.mView1 = view;
        mModel = new ToyToOtherModelImpl();
    }

    public ToyToOtherPresenterImpl(HotDiscountsActivity view) {
        this.mView2 = view;
        mModel = new ToyToOtherModelImpl();
    }

    public ToyToOtherPresenterImpl(VideoListActivity view) {
        this.mView3 = view;
        mModel = new ToyToOtherModelImpl();
    }
    public ToyToOtherPresenterImpl(PicCourseActivity view) {
        this.mView4 = view;
        mModel = new ToyToOtherModelImpl();
    }
    public ToyToOtherPresenterImpl(DetailListActivity view) {
        this.mView5 = view;
        mModel = new ToyToOtherModelImpl();
    }
    public ToyToOtherPresenterImpl(TutorActivity view) {
        this.mView6 = view;
        mModel = new ToyToOtherModelImpl();
    }

    /**
     * Loads picture data for mView1, so it needs the PictureActivity constructor. RxJava calls
     * onSubscribe first, then onNext for each item, then exactly one of onComplete or onError.
     * With flag true, showTip runs before the request and stopTip after it succeeds; with flag
     * false neither runs and only returnData is called.
     */
    @Override
    public void loadToyToPic(RequestBody body, final boolean flag) {
        mModel.getToyToPic(body).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ToyToPicResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (flag)
                            mView1.showTip();
                    }

                    @Override
                    public void onNext(ToyToPicResult result) {
                        mResult1 = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView1.error(e.getMessage());
                    }

                    // Runs only on normal completion, so returnData never fires after a failure,
                    // and the tip is stopped before the data is handed over.
                    @Override
                    public void onComplete() {
                        if (flag)
                            mView1.stopTip();
                        mView1.returnData(mResult1);
                    }
                });

    }

    /**
     * Same flow as loadToyToPic against mView3, which the VideoListActivity constructor sets,
     * except the result is delivered through returnInitData rather than returnData.
     */
    @Override
    public void loadToyToVideo(RequestBody body,final boolean flag) {
        mModel.getToyToVideo(body).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ToyToVideoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    if (flag){
                        mView3.showTip();
                    }
                    }

                    @Override
                    public void onNext(ToyToVideoResult toyToVideoResult) {
                        mResult4 = toyToVideoResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                    mView3.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    if (flag){
                    mView3.stopTip();
                    }
                        mView3.returnInitData(mResult4);
                    }
                });

    }

    /**
     * Same flow as loadToyToPic against mView2, which the HotDiscountsActivity constructor sets,
     * delivering the discussion result through returnData.
     */
    @Override
    public void loadToyToDis(RequestBody body, final boolean flag) {
        mModel.getToyToDis(body).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DiscussResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        if (flag)
                            mView2.showTip();
                    }

                    @Override
                    public void onNext(DiscussResult result) {
                        // Overwrites mResult2, which loadToySendDis also writes, so the value kept
                        // is whichever stream delivered last.
                        mResult2 = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (flag)
                            mView2.stopTip();
                        mView2.returnData(mResult2);
                    }
                });

    }

    /**
     * Sends the same request as loadToyToDis and shares mResult2 with it, but never shows a tip.
     * A failed request is reported through the view's error method.
     */
    @Override
    public void loadToySendDis(RequestBody body) {
        mModel.getToyToDis(body).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DiscussResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(DiscussResult result) {
                        mResult2 = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        mView2.returnData(mResult2);
                    }

                });
    }

    /**
     * Posts a message for mView2 with no tip and stores the result in sendMessageResult.
     * loadToyendReply also writes that field, so overlapping calls of the two share it.
     */
    @Override
    public void loadToySendMessage(RequestBody body) {
        mModel.getSendMessage(body).compose(RetrofitClient.schedulersTransformer)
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
                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                        // Called only after a normal completion; a failed send is reported
                        // through error instead.
                        mView2.sendMessageSuccess(sendMessageResult);
                    }
                });

    }

    /**
     * Same flow as loadToySendMessage, but built from the model's reply request and reported
     * through sendReplySuccess.
     */
    @Override
    public void loadToyendReply(RequestBody body) {
        mModel.getSendReply(body).compose(RetrofitClient.schedulersTransformer)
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
                        mView2.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView2.sendReplySuccess(sendMessageResult);
                    }
                });
    }

    /**
     * Like the send methods, a failed like is reported to the view through its error method.
     * Both the comments screen (mView2) and the video list (mView3) like through this call.
     */
    @Override
    public void loadPostZan(RequestBody body) {
        mModel.postZan(body).compose(RetrofitClient.schedulersTransformer)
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
                        // The screen is chosen on each event by whether mView3 is set. A presenter
                        // built with VideoListActivity reports to mView3; one built with
                        // HotDiscountsActivity has mView3 null and reports to mView2.
                        if (mView3 != null) {
                            mView3.error(e.getMessage());
                        } else {
                            mView2.error(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                        // The two screens use different success callbacks, returnZanSuccess and
                        // zanSuccess, and both receive the stored mZanResult.
                        if (mView3 != null) {
                            mView3.returnZanSuccess(mZanResult);
                        } else {
                            mView2.zanSuccess(mZanResult);
                        }
                    }
                });

    }

    /**
     * Same flow as loadToyToPic against mView4, which only the PicCourseActivity constructor sets,
     * with the tutorial result kept in mResult5.
     */
    @Override
    public void loadToyToTutor(RequestBody body,final boolean flag) {
        mModel.getToyToTutor(body).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ToyToTutorResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    if (flag){
                        mView4.showTip();
                    }
                    }

                    @Override
                    public void onNext(ToyToTutorResult result) {
                        mResult5 = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                    mView4.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    if (flag){
                        mView4.stopTip();
                    }
                        mView4.returnData(mResult5);
                    }
                });

    }

    /**
     * Same flow against mView5, which the DetailListActivity constructor sets, with the info
     * result kept in mResult6.
     */
    @Override
    public void loadToyToInfo(RequestBody body,final boolean flag) {
        mModel.getToyToInfo(body).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ToyToinfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (flag){
                            mView5.showTip();
                        }
                    }

                    @Override
                    public void onNext(ToyToinfoResult result) {
                        mResult6=result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView5.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (flag){
                            mView5.stopTip();
                        }
                        mView5.returnData(mResult6);
                    }
                });
    }
    @Override
    public void loadToyToToy(RequestBody body,boolean flag) {

    }

    /**
     * This method takes no flag: the tip on mView6 is always shown on subscribe and stopped
     * on completion.
     */
    @Override
    public void loadTutorInfo(RequestBody body) {
        // Needs the TutorActivity constructor, which sets mView6. The result passes through
        // mResult7 and reaches returnData only after normal completion, while a failure delivers
        // just the exception message.
        mModel.getTutorInfo(body).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<TutorInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView6.showTip();
                    }

                    @Override
                    public void onNext(TutorInfoResult tutorInfoResult) {
                        mResult7=tutorInfoResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView6.error(e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        mView6.stopTip();
                        mView6.returnData(mResult7);
                    }
                });
    }
}
