/*
 * Lets the user preview a local video, enter a title and pick a category, then compresses the
 * file, puts it to storage through the Qiniu UploadManager and registers the stored file with the
 * app's API. mUiHandler drives the screen: UPDATE_UI refreshes the time labels and seek bar and
 * reschedules itself, TIME_OUT hides the controls, and UPLOAD turns an upload hash into an
 * UploadBody for loadUpVideo. upload() shows a progress dialog and starts VideoUpload, whose
 * background step converts the video, gets a token from getVideoToken and starts the put. The
 * isCancelled flag, set from the back key or the confirm dialog, is what the put's cancellation
 * signal reports.
 */
package com.mimetra.toydb.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.QiniuBody;
import com.mimetra.toydb.bean.QiniuResult;
import com.mimetra.toydb.bean.UploadBody;
import com.mimetra.toydb.bean.UploadResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;
import com.mimetra.toydb.video.MediaController;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener{
    /**
     * Message codes for mUiHandler; each handleMessage branch tests one of these values.
     */
    private static final int UPDATE_UI = 1;
    private static final int TIME_OUT = 2;
    private static final int UPLOAD = 3;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.video_magnify)
    IconTextView videoMagnify;
    @BindView(R.id.media_videoView)
    VideoView mediaVideoView;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.all_time)
    TextView allTime;
    @BindView(R.id.video_seekBar)
    SeekBar videoSeekBar;
    @BindView(R.id.video_controller)
    LinearLayout videoController;
    @BindView(R.id.media_playIcon)
    IconTextView mediaPlayIcon;
    @BindView(R.id.media_upTitle)
    EditText mediaUpTitle;
    @BindView(R.id.media_upType)
    TextView mediaUpType;
    @BindView(R.id.media_moreType)
    IconTextView mediaMoreType;
    @BindView(R.id.media_playPause)
    FrameLayout mediaPlayPause;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.upload_layout)
    RelativeLayout uploadLayout;
    /**
     * True while the controller bar and play button are hidden; the media_all click branch and the
     * TIME_OUT branch keep it in step with the views.
     */
    private boolean isGone = true;
    private UploadManager uploadManager;
    /**
     * Read from the form on the upload click and reused by the UPLOAD branch and by a later
     * reUpload.
     */
    private String title,type;
    private QiniuResult result;
    private UploadResult loadResult;
    private ACache mACache;
    /**
     * The compressed file from convertVideo; null until compression succeeds, and it is deleted
     * after the put finishes or when the user backs out of the dialog.
     */
    private File path;
    private Dialog loading_dialog;
    private TextView text_tip;
    String video_path;
    /**
     * Category choices for the picker dialog, built from the cached category string in onCreate.
     */
    String[] titles;
    AlertDialog dialog;
    Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // UPDATE_UI re-posts itself every 500 ms, so the refresh keeps running until
            // removeMessages(UPDATE_UI) is called.
            if (msg.what == UPDATE_UI) {
                int currentPosition = mediaVideoView.getCurrentPosition();
                int duration = mediaVideoView.getDuration();
                upDateTextViewWithFormat(currentTime, currentPosition);
                upDateTextViewWithFormat(allTime, duration);
                // The maximum is reset on every tick so the bar follows the duration once the
                // VideoView reports one.
                videoSeekBar.setMax(duration);
                videoSeekBar.setProgress(currentPosition);
                mUiHandler.sendEmptyMessageDelayed(UPDATE_UI, 500);
            }
            if (msg.what == TIME_OUT) {
                videoController.setVisibility(View.GONE);
                mediaPlayPause.setVisibility(View.GONE);
                isGone = true;
            }
            // Turns the uploaded file's hash into the register request, e.g. a 125000 ms video
            // gives the duration text "2分5秒" from upDateFormat, and the hash is appended to the
            // fixed base URL.
            if (msg.what == UPLOAD) {
                int duration = mediaVideoView.getDuration();
                String dateFormat = upDateFormat(duration);
                Bundle data = msg.getData();
                String hash = data.getString("hash");
                System.out.print("hash的值"+hash);
                String imgUrl = "https://v.videohost.example/6eN2g5glG9oj_rHZBbZVSmjvGnw=/" + hash;
                // Reads the session token from the cache at send time, so the request carries the
                // token most recently saved by TokenUtils.
                UploadBody upload = new UploadBody(TokenUtils.getToken(mACache),imgUrl,title,type,dateFormat);
                loadUpVideo(upload);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);
        uploadManager = RetrofitClient.uploadManager();
        mACache = ACache.get(this);
        // The cached string is split on "#" and its first piece is dropped, e.g. "x#A#B" splits
        // into ["x","A","B"] and titles becomes ["A","B"].
        String strTitle = mACache.getAsString("videoTitle");
        String[] split = strTitle.split("#");
        titles = new String[split.length-1];
        if (split != null && split.length != 0) {
            for (int i = 1; i < split.length; i++) {
                titles[i-1] = split[i];
            }
        }
        // initData must run first because initView hands video_path to the VideoView.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        video_path = intent.getStringExtra("video_path");
    }


    private void initView() {
        videoMagnify.setVisibility(View.GONE);
        title1Name.setText("视频上传");
        mediaVideoView.setVideoPath(video_path);
        // Starts the progress refresh loop as soon as the video path is set.
        mUiHandler.sendEmptyMessage(UPDATE_UI);
        mediaVideoView.setOnCompletionListener(this);
        videoSeekBar.setOnSeekBarChangeListener(this);
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {

            }

            @Override
            public void onBack() {
                finish();
            }

            // Restores the form from the error view and runs the whole compress-and-upload
            // sequence again with the title and type captured earlier.
            @Override
            public void reUpload() {
                loadingTip.setVisibility(View.GONE);
                uploadLayout.setVisibility(View.VISIBLE);
                upload();
            }
        });

    }

    @OnClick({R.id.media_all, R.id.media_playPause, R.id.media_upload, R.id.media_upType, R.id.title1_back, R.id.media_moreType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.media_all:
                //点击画面切换控制栏的显示
                if (isGone) {
                    //显示控制栏并开始刷新进度，3秒后发消息自动隐藏
                    mUiHandler.sendEmptyMessage(UPDATE_UI);
                    videoController.setVisibility(View.VISIBLE);
                    mediaPlayPause.setVisibility(View.VISIBLE);
                    isGone = false;
                    // Schedules TIME_OUT so the controls hide themselves 3 seconds after being
                    // shown.
                    mUiHandler.sendEmptyMessageDelayed(TIME_OUT, 3000);
                } else {
                    //停止刷新进度条的界面
                    mUiHandler.removeMessages(UPDATE_UI);
                    //停止自动隐藏消息
                    mUiHandler.removeMessages(TIME_OUT);
                    videoController.setVisibility(View.GONE);
                    mediaPlayPause.setVisibility(View.GONE);
                    isGone = true;
                }
                break;
            case R.id.media_playPause:
                if (mediaVideoView.isPlaying()) {
                    //变成暂停状态
                    mediaVideoView.pause();
                    //停止更新进度条
                    mUiHandler.removeMessages(UPDATE_UI);
                    //设置播放按钮
                    mediaPlayIcon.setText(R.string.video_play);

                } else {
                    //变成播放状态
                    mediaVideoView.start();
                    //界面消息开始更新进度条
                    mUiHandler.sendEmptyMessage(UPDATE_UI);
                    //设置暂停按钮
                    mediaPlayIcon.setText(R.string.video_pause);

                }
                break;
            // Upload is refused when the title is empty or the category label still shows the
            // default text; only a choice from the picker changes that label.
            case R.id.media_upload:
                title = mediaUpTitle.getText().toString();
                type = mediaUpType.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.getBottomToast(this, "请输入标题");
                    return;
                }
                if(type.equals("请选择分类")){
                    ToastUtils.getBottomToast(this, "请选择分类");
                    return;
                }
                // Stops further edits to the title once an upload starts.
                mediaUpTitle.setFocusable(false);
                upload();
                break;
            case R.id.title1_back:
                alertUser();
                break;
            case R.id.media_upType:
            case R.id.media_moreType:
                // Picking an item writes it into mediaUpType, which is the value the upload check
                // and the request use, then closes the picker.
                if (titles != null) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle("视频分类")
                            .setSingleChoiceItems(titles, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mediaUpType.setText(titles[which]);
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                }
                break;

        }
    }

    /**
     * Pauses playback, shows a dialog that an outside touch cannot close, and starts a fresh
     * VideoUpload task.
     */
    private void upload() {
        //此处压缩视频之后开线程进行网络请求，上传视频
        //停止视频播放
        if(mediaVideoView.isPlaying())
            mediaVideoView.pause();
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialog_v = inflater.inflate(R.layout.loading_video,null);
        loading_dialog = new Dialog(this,R.style.CustomSimpleDialog);
        text_tip = dialog_v.findViewById(R.id.text_tip);
        text_tip.setText("正在压缩");
        loading_dialog.setContentView(dialog_v);
        loading_dialog.setCanceledOnTouchOutside(false);
        loading_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back in the dialog cancels the upload, removes any compressed file and closes
                // the screen; returning false leaves the key event unconsumed.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    isCancelled = true;
                    if(path != null)
                        path.delete();
                    ToastUtils.getBottomToast(UploadActivity.this, "上传取消");
                    finish();
                }
                return false;
            }
        });
        loading_dialog.show();
        // A new task is created on each call because an AsyncTask instance can run only once,
        // which lets reUpload call upload() again.
        VideoUpload videoUpload = new VideoUpload();
        videoUpload.execute();
    }

    /**
     * Back asks for confirmation through alertUser instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        alertUser();
    }

    @Override
    protected void onDestroy() {
        // Clears pending UPDATE_UI, TIME_OUT and delayed finish messages so none run after the
        // activity is destroyed.
        mUiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds the confirmation dialog from a custom layout; the activity is the click listener for
     * both buttons, and the dialog is stored in a field so onClick can dismiss it.
     */
    private void alertUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.alert_dialog,null);
        TextView dialog_content = v.findViewById(R.id.dialog_content);
        dialog_content.setText("是否取消本次上传？");
        Button btn_sure = v.findViewById(R.id.btn_sure);
        Button btn_cancel  = v.findViewById(R.id.btn_cancel);
        builder.setView(v);
        dialog = builder.create();
        dialog.show();
        btn_sure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Confirming sets isCancelled, which the running put reads through its cancellation
            // signal, then closes the screen.
            case R.id.btn_sure:
                isCancelled  = true;
                finish();
                dialog.dismiss();
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Formats as mm:ss with hours dropped, e.g. 754000 ms is 754 s, giving 754 % 3600 / 60 = 12
     * and 754 % 60 = 34, so "12:34"; 3725000 ms gives "02:05".
     */
    private void upDateTextViewWithFormat(TextView textView, int ms) {
        //毫秒换算成秒
        int second = ms / 1000;
        //取余一小时后得到分钟
        int mm = second % 3600 / 60;
        //得到秒，取余对一分钟
        int ss = second % 60;
        String time = String.format("%02d:%02d", mm, ss);
        textView.setText(time);
    }
    /**
     * Same arithmetic as upDateTextViewWithFormat but unpadded, e.g. 65000 ms gives "1分5秒"; the
     * result goes into the register request.
     */
    private String upDateFormat(int ms) {
        //毫秒换算成秒
        int second = ms / 1000;
        //取余一小时后得到分钟
        int mm = second % 3600 / 60;
        //得到秒，取余对一分钟
        int ss = second % 60;
        String time = String.format("%d分%d秒", mm, ss);
        return time;
    }

    /**
     * At the end of playback the controls are shown and the auto-hide is cancelled so the replay
     * icon stays visible.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mediaPlayIcon.setText(R.string.rePlay);
        mUiHandler.removeMessages(TIME_OUT);
        videoController.setVisibility(View.VISIBLE);
        mediaPlayPause.setVisibility(View.VISIBLE);

    }

    /**
     * Keeps the current-time label matched to the bar both while dragging and on each UPDATE_UI
     * tick.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        upDateTextViewWithFormat(currentTime, progress);
    }

    /**
     * Refresh pauses during a drag so the 500 ms ticks do not move the thumb under the user's
     * finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mUiHandler.removeMessages(UPDATE_UI);
    }

    /**
     * Seeks to where the drag ended, then restarts the refresh loop.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = videoSeekBar.getProgress();
        mediaVideoView.seekTo(progress);
        mUiHandler.sendEmptyMessage(UPDATE_UI);
    }

    /**
     * The cached video token is stored as "token>millis"; its age in seconds is (now - millis) /
     * 1000, e.g. stored 1000000 and now 4500000 gives 3500, which is over 3400 and triggers a
     * refresh.
     */
    private String getVideoToken() {
        String videoToken = mACache.getAsString("qiniuVideotoken");
        String[] split = videoToken.split(">");
        String img_time = split[1];
        long timeMillis = System.currentTimeMillis();
        long l = (timeMillis - Long.valueOf(img_time))/1000;
        //判断Token是否过期
        if(l>3400){
            // VideoUpload calls this on its background thread, which waits for the refresh, so
            // the token cached by it is returned.
            QiniuBody systemToken = new QiniuBody(TokenUtils.getToken(mACache));
            loadQiniuToken(systemToken);
            return mACache.getAsString("qiniuVideotoken").split(">")[0];
        }
        return split[0];
    }

    /**
     * Requests new Qiniu tokens. On completion it stores the session token from the response, and
     * on code 200 it also caches both the image and video tokens. It returns once the reply is in,
     * and the callbacks run on the calling thread.
     */
    private void loadQiniuToken(QiniuBody systemToken) {
        ApiService api = RetrofitClient.getInstance(this).create(ApiService.class);
        RequestBody toJson = GsonUtil.toJson(systemToken);
        Observable<QiniuResult> body = api.postQiniuToken(toJson);
        body
               .blockingSubscribe(new Observer<QiniuResult>() {
                   @Override
                   public void onSubscribe(Disposable d) {
                   }
                   @Override
                   public void onNext(QiniuResult qiniuResult) {
                       // Keeps the last emitted result so onComplete can read its token and code.
                       result = qiniuResult;
                   }
                   @Override
                   public void onError(Throwable e) {

                   }
                   @Override
                   public void onComplete() {
                       // The session token is saved whatever the code; only code 200 replaces the
                       // cached image and video tokens.
                       TokenUtils.saveToken(mACache, result.getToken());
                       if (result.getCode() == 200) {
                           mACache.put("qiniuImgtoken", result.getDate().getQiniutoken().getQiniuImgtoken());
                           mACache.put("qiniuVideotoken", result.getDate().getQiniutoken().getQiniuVideotoken());
                           getVideoToken();
                       }
                   }
               });
    }

    /**
     * Sends the register request built by the UPLOAD branch and maps the reply to the dialog, a
     * toast and either closing or the error view.
     */
    private void loadUpVideo(UploadBody upload) {
        ApiService api = RetrofitClient.getInstance(this).create(ApiService.class);
        RequestBody toJson = GsonUtil.toJson(upload);
        Observable<UploadResult> body = api.postUpload(toJson);
        body
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<UploadResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Switches the dialog text from the progress stage to the submitting stage
                        // when the request is subscribed.
                        text_tip.setText("正在提交");
                    }

                    @Override
                    public void onNext(UploadResult uploadResult) {
                        loadResult = uploadResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("===info==", "视频上传失败:" + e);
                        ToastUtils.getBottomToast(UploadActivity.this, "上传失败");
                        // A failed request hides the form and shows the LoadingTip error state,
                        // whose reUpload callback can retry.
                        uploadErrorTip();
                    }

                    @Override
                    public void onComplete() {
                        isFinish = true;
                        loading_dialog.dismiss();
                        // The reply's session token replaces the cached one before its code is
                        // checked.
                        TokenUtils.saveToken(mACache, loadResult.getToken());
                        if (loadResult.getCode() == 200) {
                            ToastUtils.getBottomToast(UploadActivity.this, loadResult.getMessage());
                            // On code 200 the screen closes after 500 ms; the posted Runnable is
                            // removed in onDestroy with the other handler messages.
                            mUiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);

                        }
                        // On 403 only the message is shown; the dialog is already dismissed and
                        // the form stays on screen.
                        if (loadResult.getCode() == 403) {
                           ToastUtils.getBottomToast(UploadActivity.this, loadResult.getMessage());
                        }
                    }
                });
    }

    /**
     * Dismisses the progress dialog and swaps the form for the LoadingTip upload-error view.
     */
    public void uploadErrorTip() {
        loading_dialog.dismiss();
        uploadLayout.setVisibility(View.GONE);
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.uploadError);
    }

    /**
     * Written on the UI thread and read by the put's cancellation signal, so it is volatile to
     * make the write visible there.
     */
    private volatile boolean isCancelled = false;
    private boolean isFinish = false;

    /**
     * Compresses and uploads off the UI thread; progress reaches the dialog through
     * publishProgress, and a failed compression is reported in onPostExecute.
     */
    class VideoUpload extends AsyncTask<Void, Integer, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            if (video_path != null) {
                // convertVideo's result is kept in path; a null result skips the put and leads to
                // the error view in onPostExecute.
                path = MediaController.getInstance().convertVideo(video_path);
            }
            if(path !=null){
                String token = getVideoToken();
                uploadManager.put(path, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success the storage reply's "hash" field is packed into an UPLOAD
                        // message for the handler; a reply without that field only prints the
                        // exception.
                        if (info.isOK()) {
                            String hash;
                            try {
                                hash = response.getString("hash");
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("hash", hash);
                                message.what = UPLOAD;
                                message.setData(bundle);
                                mUiHandler.handleMessage(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("===info==" + info, "视频上传失败");
                            uploadErrorTip();
                        }
                        // The compressed file is removed after the put completes, whether it
                        // succeeded or failed.
                        if (path != null) {
                            path.delete();
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // The fraction becomes a whole percentage, e.g. 0.375 gives 37.
                        int pro = (int) (percent * 100);
                        publishProgress(pro);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Reports the activity's isCancelled flag to the upload.
                        return isCancelled;
                    }
                }));
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Shows the percentage through the loading_tip format string.
            text_tip.setText(getString(R.string.loading_tip,values[0]));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // path is still null only when compression produced no file, since it is set before
            // the put starts.
            if (path == null) {
                uploadErrorTip();
            }
        }
    }
}
