/*
 * Plays one video chosen by the "id" intent extra and shows its author, counts, recommended videos
 * and a comment thread, with actions to follow the author, zan, collect, report, repost, copy a
 * link, comment and reply. Each request is a Gson-serialized body handed to a VideoPresenter, and
 * each result comes back through a public callback that first saves the returned token, then acts
 * on code 200 or shows the message on 403. The loaded video lives in resultDate and video, the
 * comment thread in dateBean, and the flags mPosition and itemZan are set before a request so its
 * callback knows which comment or target it applies to. A Handler loop refreshes the time labels
 * and seek bar every 500 ms and hides the controls after 3 seconds; lifecycle methods stop and
 * restart that loop around playback.
 */
package com.mimetra.toydb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.MyView.ShareView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.adapter.MyExpandableListAdapter;
import com.mimetra.toydb.adapter.video.VideoItemIntentAdapter;
import com.mimetra.toydb.bean.SendMessageBody;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.bean.SendReplyBody;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.model.bean.AttentionBody;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.CollectBody;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussBody;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportBody;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintBody;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.ZanBody;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.video.bean.VideoInfoBody;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.presenter.video.VideoPresenter;
import com.mimetra.toydb.presenter.video.impl.VideoPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.CopyUtil;
import com.mimetra.toydb.utils.DisplayUtil;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.Logger;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.NetWorkUtils;
import com.mimetra.toydb.utils.PermissionsUtils;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the seek bar, dialog button clicks, playback completion, and reply
 * and zan clicks coming from the comment list adapter.
 */
public class VideoActivity extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, PLMediaPlayer.OnCompletionListener, MyExpandableListAdapter.OnReplyClickListener, MyExpandableListAdapter.OnZanClickListener {


    /**
     * Views are bound by ButterKnife.bind in onCreate, so none of these fields can be used before
     * setContentView has run.
     */
    @BindView(R.id.video_videoView)
    PLVideoView videoVideoView;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.all_time)
    TextView allTime;
    @BindView(R.id.video_seekBar)
    SeekBar videoSeekBar;
    @BindView(R.id.video_controller)
    LinearLayout videoController;
    @BindView(R.id.video_center)
    ScrollView center_layout;
    @BindView(R.id.video_bottom)
    RelativeLayout bottom_layout;
    @BindView(R.id.video_info_top)
    FrameLayout frameLayout;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.hot_item_all)
    LinearLayout hotItemAll;
    @BindView(R.id.noDiscuss)
    LinearLayout noDiscuss;
    @BindView(R.id.imageClick)
    ImageView imageClick;
    @BindView(R.id.is4G)
    TextView is4G_text;
    @BindView(R.id.video_info_back)
    IconTextView videoInfoBack;
    @BindView(R.id.video_info_playIcon)
    IconTextView videoInfoPlayIcon;
    @BindView(R.id.video_info_playPause)
    FrameLayout videoInfoPlayPause;
    @BindView(R.id.video_magnify)
    IconTextView videoMagnify;
    @BindView(R.id.video_info_userImage)
    CircleImageView videoInfoUserImage;
    @BindView(R.id.video_info_userName)
    TextView videoInfoUserName;
    @BindView(R.id.video_info_attention)
    TextView videoInfoAttention;
    @BindView(R.id.video_zan)
    IconTextView videoZan;
    @BindView(R.id.video_info_title)
    TextView videoInfoTitle;
    @BindView(R.id.video_info_time)
    TextView videoInfoTime;
    @BindView(R.id.video_info_count)
    TextView videoInfoCount;
    @BindView(R.id.video_info_zanCount)
    TextView videoZanCount;
    @BindView(R.id.video_info_recycleView)
    RecyclerView recycleView_recommend;
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.video_info_editText)
    EditText videoInfoEditText;
    @BindView(R.id.video_parent)
    RelativeLayout video_parent;

    private static final String TAG = "VideoActivity";
    /**
     * Message codes for mUiHandler: UPDATE_UI drives the repeating progress refresh, TIME_OUT
     * hides the overlay controls.
     */
    private static final int UPDATE_UI = 0x01;
    private static final int TIME_OUT = 0x02;
    /**
     * True while the back button, play/pause button and controller bar are hidden; the video-area
     * tap in onViewClicked reads it to choose between showing and hiding them.
     */
    private boolean isGone = true;
    /**
     * Screen width in pixels, read once in onCreate and compared against swipe distance in
     * dispatchTouchEvent.
     */
    private int screenWidth;
    /**
     * Comment list adapter; created only once a non-empty comment list is available, in
     * addHotDiscuss or sendMessageSuccess.
     */
    MyExpandableListAdapter adapter4;
    /**
     * Created while the activity is being constructed, so messages are handled on the main thread
     * where touching the views is allowed.
     */
    Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads position and duration in milliseconds from the player and stores the duration
            // in all_time for the seek bar callbacks.
            if (msg.what == UPDATE_UI) {
                long current_time = videoVideoView.getCurrentPosition();
                all_time = videoVideoView.getDuration();
                updateTextViewWithFormat(currentTime, current_time);
                updateTextViewWithFormat(allTime, all_time);
                // The seek bar works in thousandths of the duration, so progress is independent of
                // video length.
                videoSeekBar.setMax(1000);
                // Duration is 0 before the player knows it; skipping the division avoids an
                // ArithmeticException. Example: position 30000 ms of 120000 ms gives 30000 * 1000
                // / 120000 = 250.
                if (all_time != 0) {
                    videoSeekBar.setProgress((int) (current_time * 1000 / all_time));
                }
                int percentage = videoVideoView.getBufferPercentage();
                // Buffer percentage is 0 to 100, so multiplying by 10 maps it onto the 0 to 1000
                // scale; 40 percent becomes 400.
                videoSeekBar.setSecondaryProgress(percentage * 10);
                // Re-posts itself, which makes this a loop that runs until UPDATE_UI messages are
                // removed by pause, seek tracking or the lifecycle methods.
                mUiHandler.sendEmptyMessageDelayed(UPDATE_UI, 500);
            }
            // Fires 3 seconds after the controls were shown and hides them again.
            if (msg.what == TIME_OUT) {
                goneAll();
                isGone = true;
            }
        }
    };
    /**
     * Server-side flags for the current user, copied from the video info in initView and flipped
     * by the matching success callbacks.
     */
    private boolean followToauthor = false;
    private boolean isZan = false;
    private boolean isCollect = false;
    /**
     * Video id from the launching intent, sent with every video info request.
     */
    private String id;
    private VideoPresenter presenter;
    /**
     * Data from the first successful video info response; null again while onNewIntent reloads.
     */
    private VideoInfoResult.DateBean resultDate;
    private VideoInfoResult.DateBean.VideoBean video;
    private List<VideoInfoResult.DateBean.RecommendedvideoBean> recommendedvideo;
    /**
     * Comment thread shown in the expandable list; its comment list is mutated in place and then
     * the adapter is notified.
     */
    private DiscussResult.DateBean dateBean;
    /**
     * Comment built locally before sending; it is only added to the list once sendMessageSuccess
     * reports code 200.
     */
    private DiscussResult.DateBean.CommentBean commentBean;
    /**
     * Reply built locally before sending and inserted by sendReplySuccess at index 0 of the target
     * comment's replies.
     */
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;
    /**
     * Index of the comment being replied to, or -1 when the popup writes a new top-level comment.
     */
    private int mPosition = -1;
    InputMethodManager im;
    /**
     * Video duration in milliseconds, refreshed by the UPDATE_UI loop and used to turn seek bar
     * progress back into a time.
     */
    long all_time;
    /**
     * Paging marker for comment and video info requests; null means first page, so responses
     * replace rather than append data.
     */
    private String lasttime;
    private DiscussBody discussBody;
    /**
     * The "more" options dialog; report and repost dialogs dismiss it when they close.
     */
    AlertDialog dialog;
    AlertDialog dialog_report;
    AlertDialog dialog_transpond;
    /**
     * Taken from the comment response and extended with each comment id that receives a successful
     * zan.
     */
    private List<String> zanlist;
    private VideoInfoBody body;
    @BindView(R.id.hot_progress)
    ProgressBar progress;
    private ACache mACache;
    /**
     * X coordinates of the latest touch down and up, recorded in dispatchTouchEvent.
     */
    float startX;
    float endX;
    /**
     * Views inside the "more" dialog, kept so collectSuccess and cancelCollectSuccess can update
     * them after the response arrives.
     */
    TextView collect_heart;
    TextView text_collect;
    EditText edit;
    EditText edit_transpond;
    EditText editText;
    /**
     * The comment input popup; the layout listener in initData dismisses it once the soft keyboard
     * closes.
     */
    PopupWindow window;
    /**
     * Chooses how returnZanSuccess applies a result: true for the comment at itemZanPosition,
     * false for the video itself.
     */
    boolean itemZan = false;
    int itemZanPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole activity so playback is not interrupted by screen
        // timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        screenWidth = DisplayUtil.getScreenWidth(this);
        // Lets the layout extend under the status bar while keeping insets stable, so the player
        // sits at the top edge.
        video_parent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Status bar colour can only be set from API 21 on; older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Shares the loading path with onNewIntent, which calls initData with the newer intent.
        initData(getIntent());
    }

    /**
     * Reads the video id, creates the cache and presenter, watches for the keyboard closing, and
     * requests the first page of video info with the loading tip as its retry path.
     */
    private void initData(Intent intent) {
        im = MySingle.getApplication().getInputMethodManager(this);
        id = intent.getStringExtra("id");
        mACache = ACache.get(this);
        presenter = new VideoPresenterImpl(this);
        // Fires on every layout change of the window; that is how the keyboard showing or hiding
        // is detected here.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // A zero bottom means the window has not been laid out yet, so there is no height
                // to compare.
                if (oldBottom != 0 && bottom != 0) {
                    // Height taken by the keyboard: root bottom minus visible bottom minus the
                    // soft button bar. Example: 1920 - 1920 - 0 = 0 means the keyboard is gone, so
                    // the popup is closed.
                    int keyHeight = bottom - rect.bottom - DisplayUtil.getSoftButtonsBarHeight(VideoActivity.this);
                    if (keyHeight <= 0) {
                        if (window!=null&&window.isShowing()){
                            window.dismiss();
                        }
                    }
                }
            }
        });
        // Null requests the first page, which returnData needs in order to process the response.
        lasttime = null;
        body = new VideoInfoBody(TokenUtils.getToken(mACache), id, lasttime);
        presenter.loadVideoInfo(GsonUtil.toJson(body), true);
        // Retry from the error state shows loading and repeats the same first-page request; back
        // closes the activity.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime = null;
                body = new VideoInfoBody(TokenUtils.getToken(mACache), id, lasttime);
                presenter.loadVideoInfo(GsonUtil.toJson(body), true);
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void reUpload() {

            }
        });
    }

    /**
     * Handles the video info response: on 200 for a first-page request it stores the data, starts
     * playback and fills the views.
     */
    public void returnData(VideoInfoResult result) {
        // Every response carries a token that replaces the cached one, whatever the result code.
        TokenUtils.saveToken(mACache, result.getToken());
        // The lasttime check makes a response count as the initial load only, so the player and
        // views are set up once per request cycle.
        if (result.getCode() == 200&&lasttime==null) {
            resultDate = result.getDate();
            video = result.getDate().getVideo();
            recommendedvideo = result.getDate().getRecommendedvideo();
            startVideo(video.getUrl());
            initView();

        }
        // 403 responses only show the server message; no data is changed.
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }


    /**
     * Loads the URL into the player and decides whether to start it from the network state, then
     * wires the listeners and starts the refresh loop and hide timer.
     */
    private void startVideo(String url) {
        videoVideoView.setVideoPath(url);
        videoVideoView.setDisplayAspectRatio(1);
        // Without a network the video is not started, but the listeners, UI loop and timer below
        // are still set up.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            if (NetWorkUtils.isWifi(this)) {
                if (NetWorkUtils.isWifiEnabled(this)) {
                    // On Wi-Fi, playback starts unless the "wifiAuto" cache entry exists and is
                    // not "true"; in that case only the play button is shown.
                    String wifiAuto = mACache.getAsString("wifiAuto");
                    if (wifiAuto != null) {
                        if (!wifiAuto.equals("true")) {
                            videoInfoPlayPause.setVisibility(View.VISIBLE);
                        } else {
                            videoVideoView.start();
                            videoInfoPlayIcon.setText(getString(R.string.video_pause));
                        }
                    } else {
                        videoVideoView.start();
                        videoInfoPlayIcon.setText(getString(R.string.video_pause));
                    }
                }
            } else {
                // On a non-Wi-Fi connection the overlay asks for a tap, and the tap starts
                // playback and hides the overlay.
                is4G_text.setVisibility(View.VISIBLE);
                is4G_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoVideoView.start();
                        is4G_text.setVisibility(View.GONE);
                        videoInfoPlayIcon.setText(getString(R.string.video_pause));
                    }
                });
            }
        } else {
            ToastUtils.getBottomToast(this, "网络未连接");
        }
        // Registered after the path is set so completion and seeking are handled for this video.
        videoVideoView.setOnCompletionListener(this);
        videoSeekBar.setOnSeekBarChangeListener(this);
        // Starts the UPDATE_UI loop even if playback waits for a tap, so the labels show 00:00
        // until it starts.
        mUiHandler.sendEmptyMessage(UPDATE_UI);
        // Hides the controls 3 seconds after the video is loaded.
        mUiHandler.sendEmptyMessageDelayed(TIME_OUT, 3 * 1000);
    }


    /**
     * Fills the author, title, counts and follow and zan state from the loaded data, sets up
     * recommended videos, and requests the first page of comments.
     */
    private void initView() {
        VideoInfoResult.DateBean.VideoBean.AuthorBean author = video.getAuthor();
        ImageUtil.loadImage(this, author.getAvatar(), videoInfoUserImage, 1);
        videoInfoUserName.setText(author.getNick());
        // These flags drive later clicks: collect, zan and follow all branch on them.
        isCollect = resultDate.isMarked();
        isZan = resultDate.isZan();
        followToauthor = resultDate.isFollowToauthor();
        // Only the followed state needs a style change here; the unfollowed look comes from the
        // layout.
        if (followToauthor) {
            videoInfoAttention.setText(getString(R.string.isAttention));
            videoInfoAttention.setBackgroundResource(R.drawable.border_gray_circle);
            videoInfoAttention.setTextColor(getResources().getColor(R.color.white));
        }
        if (isZan) {
            videoZan.setText(getString(R.string.zan_solid));
            videoZan.setTextColor(getResources().getColor(R.color.yellow));
        }
        videoInfoTitle.setText(video.getTitle());
        videoInfoTime.setText(getString(R.string.day_time, GTMToLocal.gtmToLocal(video.getCreateTime())));
        videoInfoCount.setText(getString(R.string.play_count, video.getPageviews()));
        videoZanCount.setText(getString(R.string.zan_count, video.getZan()));
        // Recommended list sits inside the scroll view, so nested scrolling is turned off and the
        // outer view scrolls it.
        VideoItemIntentAdapter itemAdapter = new VideoItemIntentAdapter(this, recommendedvideo);
        recycleView_recommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView_recommend.setNestedScrollingEnabled(false);
        recycleView_recommend.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new VideoItemIntentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tapped recommendation opens another VideoActivity with that video's id.
                Intent intent = new Intent(VideoActivity.this, VideoActivity.class);
                intent.putExtra("id", recommendedvideo.get(position).get_id());
                startActivity(intent);
            }
        });
        // Returning true consumes group clicks, so groups expanded after loading cannot be
        // collapsed by tapping them.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // First page of comments for this video; the response lands in addHotDiscuss.
        lasttime = null;
        DiscussBody discussParams = new DiscussBody(TokenUtils.getToken(mACache), "video", resultDate.getVideo().get_id(), lasttime);
        presenter.loadPostDiscuss(GsonUtil.toJson(discussParams));
        // Tapping this image repeats the first-page comment request, replacing the shown thread.
        imageClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lasttime = null;
                DiscussBody discussParams = new DiscussBody(TokenUtils.getToken(mACache), "video", resultDate.getVideo().get_id(), lasttime);
                presenter.loadPostDiscuss(GsonUtil.toJson(discussParams));
            }
        });
    }


    /**
     * ButterKnife routes clicks on these bound views here; dialog buttons go to onClick instead.
     */
    @OnClick({R.id.video_info_top, R.id.video_info_back, R.id.video_magnify, R.id.video_info_playPause, R.id.video_zan, R.id.video_info_attention, R.id.video_info_userImage, R.id.video_info_editText,R.id.video_info_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tap on the video area toggles the overlay controls.
            case R.id.video_info_top:
                if (isGone) {
                    visibleAll();
                    isGone = false;
                    // Showing the controls arms a 3-second auto-hide.
                    mUiHandler.sendEmptyMessageDelayed(TIME_OUT, 3 * 1000);
                } else {
                    // Hiding at once drops the pending timeout so it cannot run later against
                    // controls shown again.
                    mUiHandler.removeMessages(TIME_OUT);
                    goneAll();
                    isGone = true;
                }
                break;
            // In landscape, back returns to portrait instead of leaving the activity.
            case R.id.video_info_back:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    this.finish();
                }
                break;
            // Pausing also stops the UPDATE_UI loop; resuming restarts it, so the seek bar only
            // moves while playing.
            case R.id.video_info_playPause:
                if (videoVideoView.isPlaying()) {
                    videoVideoView.pause();
                    mUiHandler.removeMessages(UPDATE_UI);
                    videoInfoPlayIcon.setText(R.string.video_play);
                } else {
                    videoVideoView.start();
                    mUiHandler.sendEmptyMessage(UPDATE_UI);
                    videoInfoPlayIcon.setText(R.string.video_pause);
                }
                break;
            // Each branch reads the current configuration and requests the other orientation;
            // onConfigurationChanged lays out the view for it.
            case R.id.video_magnify:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            // Only sends when the video is not already marked; the request is never undone from
            // this screen.
            case R.id.video_zan:
                if (!isZan) {
                    // Cleared so returnZanSuccess updates the video icon and not a comment.
                    itemZan = false;
                    String userID = video.getAuthor().get_id();
                    String id = resultDate.getVideo().get_id();
                    ZanBody zanBody = new ZanBody(mACache.getAsString("token"), userID, "video", id, resultDate.getVideo().getTitle());
                    presenter.loadPostZan(GsonUtil.toJson(zanBody));
                }
                break;
            // Same body for both calls; followToauthor chooses follow or cancel, and the callbacks
            // flip the flag on success.
            case R.id.video_info_attention:
                AttentionBody body = new AttentionBody(mACache.getAsString("token"), video.getAuthor().get_id());
                if (followToauthor == false) {
                    presenter.loadPostAttention(GsonUtil.toJson(body));
                } else {
                    presenter.loadPostCancelAtten(GsonUtil.toJson(body));
                }
                break;
            case R.id.video_info_userImage:
                startActivity(new Intent(this, PersonActivity.class).putExtra("id", video.getAuthor().get_id()));
                break;
            // mPosition -1 makes the popup send a new top-level comment instead of a reply.
            case R.id.video_info_editText:
                mPosition = -1;
                initPopupWindow();
                break;
            // Builds the options dialog each time it is opened, so its views always reflect the
            // current isCollect value.
            case R.id.video_info_more:
                takeVideoFromHome();
                LayoutInflater inflater=LayoutInflater.from(this);
                View contentView=inflater.inflate(R.layout.popup_window1,null);
                dialog= MyDialog.showDialog(VideoActivity.this,contentView);
                text_collect= (TextView) contentView.findViewById(R.id.text_collect);
                collect_heart= (TextView) contentView.findViewById(R.id.collect_heart);
                // Collected state shows the uncollect label with a red heart; otherwise the plain
                // collect label.
                if (isCollect){
                    text_collect.setText(getString(R.string.collect_not));
                    collect_heart.setText(getString(R.string.collect_heart_red));
                    collect_heart.setTextColor(getResources().getColor(R.color.blood_red));
                }else {
                    text_collect.setText(getString(R.string.collect));
                    collect_heart.setText(getString(R.string.collect_heart));
                    collect_heart.setTextColor(getResources().getColor(R.color.black_font));
                }
                LinearLayout collect_ll= (LinearLayout) contentView.findViewById(R.id.dialog_collect);
                LinearLayout report_ll= (LinearLayout) contentView.findViewById(R.id.dialog_report);
                LinearLayout transpond_ll= (LinearLayout) contentView.findViewById(R.id.dialog_transpond);
                LinearLayout copy_ll= (LinearLayout) contentView.findViewById(R.id.dialog_copy);
                // All four options are handled by this activity's onClick, switched on view id.
                collect_ll.setOnClickListener(this);
                report_ll.setOnClickListener(this);
                transpond_ll.setOnClickListener(this);
                copy_ll.setOnClickListener(this);
                ShareView shareView= (ShareView) contentView.findViewById(R.id.share_view);
                // Image URL for sharing comes from the launching intent, not from the video info
                // response.
                Intent intent=getIntent();
                String imgurl=intent.getStringExtra("imgurl");
                shareView.setDialog(dialog);
                shareView.setType("video");
                // Titles over 30 characters are cut to the first 30 plus "......" for the share
                // card.
                if (video.getTitle().length()>30){
                    shareView.setTitle(video.getTitle().substring(0,30)+"......");
                }else {
                    shareView.setTitle(video.getTitle());
                }
                shareView.setShareId(video.get_id());
                shareView.setImg(imgurl);
                break;
        }
    }
    private void takeVideoFromHome() {
        if (PermissionsUtils.checkReadStoragePermission(this)) {

        }
    }
    /**
     * Handles clicks from the options dialog, the report dialog and the comment popup's send
     * button, each told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // isCollect picks collect or cancel; the success callbacks update the dialog's label
            // and heart.
            case R.id.dialog_collect:
                CollectBody collectBody=new CollectBody(TokenUtils.getToken(mACache),"video",video.get_id());
                if (isCollect){
                    presenter.loadPostCancelCollect(GsonUtil.toJson(collectBody));
                }else {
                    presenter.loadPostCollect(GsonUtil.toJson(collectBody));
                }
                break;
            // Report dialog opens with the keyboard shown; its confirm and cancel buttons come
            // back to this method.
            case R.id.dialog_report:
                View report_view=LayoutInflater.from(this).inflate(R.layout.report_dialog,null);
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setView(report_view);
                dialog_report=builder.create();
                dialog_report.show();
                Window window= dialog_report.getWindow();
                editText= (EditText) report_view.findViewById(R.id.dialog_edit);
                editText.setHint("请输入要举报的内容");
                // Forces the keyboard up for the dialog window so the user can type straight away.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                TextView cancel= (TextView) report_view.findViewById(R.id.dialog_cancel);
                TextView sure= (TextView) report_view.findViewById(R.id.toy_dialog_sure);
                cancel.setOnClickListener(this);
                sure.setOnClickListener(this);
                // Closing the report dialog also hides the keyboard and closes the options dialog
                // underneath.
                dialog_report.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.dismiss();
                    }
                });
                break;
            // Repost dialog reuses the report layout, so it has the same button ids.
            case R.id.dialog_transpond:
                View transpond_view=LayoutInflater.from(this).inflate(R.layout.report_dialog,null);
                AlertDialog.Builder builder1=new AlertDialog.Builder(this);
                builder1.setView(transpond_view);
                dialog_transpond=builder1.create();
                dialog_transpond.show();
                Window window1= dialog_transpond.getWindow();
                edit_transpond= (EditText) transpond_view.findViewById(R.id.dialog_edit);
                edit_transpond.setHint("请输入要转发内容");
                window1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                TextView cancel1= (TextView) transpond_view.findViewById(R.id.dialog_cancel);
                TextView sure1= (TextView) transpond_view.findViewById(R.id.toy_dialog_sure);
                // Inline listeners keep these buttons away from the report cases in this method,
                // which share their ids.
                cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_transpond.dismiss();
                    }
                });
                sure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content=edit_transpond.getText().toString();
                        // Repost payload as JSON: type 3 with the video id, entered text, URL and
                        // title.
                        JSONObject object=new JSONObject();
                        try {
                            object.put("type",3);
                            object.put("id",video.get_id());
                            object.put("content",content);
                            object.put("url",video.getUrl());
                            object.put("title",video.getTitle());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Empty text is allowed here, unlike a report.
                        ReprintBody body=new ReprintBody(TokenUtils.getToken(mACache),content,object.toString());
                        dialog_transpond.dismiss();
                        presenter.loadReprint(GsonUtil.toJson(body));
                    }
                });
                dialog_transpond.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.dismiss();
                    }
                });
                break;
            // Copies a link built from the type and video id, then confirms with a toast.
            case R.id.dialog_copy:
                CopyUtil.copyPath(this,"video",video.get_id());
                ToastUtils.getBottomToast(this,"复制成功");
                break;
            // Send button of the comment popup; the no-argument onViewClicked sends a comment or
            // reply.
            case R.id.send:
                onViewClicked();
                break;
            // Only reached from the report dialog; empty text shows a toast and leaves the dialog
            // open.
            case R.id.toy_dialog_sure:
                String report_content=editText.getText().toString();
                if (!TextUtils.isEmpty(report_content)){
                    ReportBody body=new ReportBody(TokenUtils.getToken(mACache),"video",
                            report_content,video.get_id(),video.getTitle());
                    presenter.loadReport(GsonUtil.toJson(body));
                    dialog_report.dismiss();
                }else {
                    ToastUtils.getBottomToast(this,"请输入举报内容");
                }
                break;
            // Only the report dialog's cancel lands here, as the repost dialog has its own
            // listener.
            case R.id.dialog_cancel:
                dialog_report.dismiss();
                break;
        }
    }

    /**
     * Records where each touch starts and ends horizontally; the swipe distance is compared
     * against a third of the screen width.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                endX = ev.getX();
                if (endX - startX > screenWidth / 3) {
                }
                break;
        }
        // Always passes the event on, so views receive touches as usual.
        return super.dispatchTouchEvent(ev);
    }

    //初始化弹出窗口
    private void initPopupWindow() {
        // Builds a new popup each time, with the send button routed to onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow, null);
        // Focusable so the EditText can take keyboard input inside the popup.
        window = new PopupWindow(video_parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setContentView(view);
        edit = (EditText) view.findViewById(R.id.editText);
        TextView send = (TextView) view.findViewById(R.id.send);
        send.setOnClickListener(this);
        // A reply shows a different hint; a new comment keeps the layout's hint.
        if (mPosition != -1) {
            edit.setHint("回复内容");
        }
        edit.setFocusableInTouchMode(true);
        edit.setFocusable(true);
        edit.requestFocus();
        // Pinned to the bottom of the screen, then the keyboard is toggled open for the focused
        // field.
        window.showAtLocation(video_parent, Gravity.BOTTOM, 0, 0);
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Hides the back button, play/pause button and controller bar together; visibleAll shows the
     * same three.
     */
    private void goneAll() {
        videoInfoBack.setVisibility(View.GONE);
        videoInfoPlayPause.setVisibility(View.GONE);
        videoController.setVisibility(View.GONE);
    }

    private void visibleAll() {
        videoInfoBack.setVisibility(View.VISIBLE);
        videoInfoPlayPause.setVisibility(View.VISIBLE);
        videoController.setVisibility(View.VISIBLE);
    }

    /**
     * Formats milliseconds as mm:ss; hours are dropped by the modulo, so 3725000 ms shows "02:05".
     */
    private void updateTextViewWithFormat(TextView textView, long millisecond) {
        // The long is cast to int before dividing, so values over Integer.MAX_VALUE milliseconds
        // wrap.
        int second = (int) millisecond / 1000;
        int mm = (second % 3600) / 60;
        int ss = second % 60;
        // Example: 125000 ms gives 125 s, mm 2, ss 5, shown as "02:05".
        String str = String.format("%02d:%02d", mm, ss);
        textView.setText(str);
    }

    /**
     * At the end of the video the play icon shows replay and the controls stay visible.
     */
    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        videoInfoPlayIcon.setText(R.string.rePlay);
        videoInfoPlayIcon.setTextSize(16);
        visibleAll();
        // Set true while the controls are visible, so the next tap on the video area takes the
        // show branch and arms the 3-second timeout rather than hiding at once.
        isGone = true;
    }

    /**
     * Updates the current-time label while dragging; progress 250 of a 120000 ms video shows
     * 120000 * 250 / 1000 = 30000 ms, "00:30".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateTextViewWithFormat(currentTime, all_time * progress / 1000);
    }

    /**
     * Stops the refresh loop so it does not move the thumb while the user drags it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mUiHandler.removeMessages(UPDATE_UI);
    }

    /**
     * Seeks to the chosen thousandth of the duration, then restarts the loop that removal stopped.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = videoSeekBar.getProgress();
        videoVideoView.seekTo(all_time * progress / 1000);
        mUiHandler.sendEmptyMessage(UPDATE_UI);
    }

    /**
     * Resizes the player area for the new orientation and hides or shows the info and comment
     * areas.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the navigation and status bars; sticky immersive mode lets them
            // reappear briefly and hide again.
            int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            video_parent.setSystemUiVisibility(option);
            setVideoViewScale(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            center_layout.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            videoMagnify.setText(R.string.shrink);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            video_parent.setSystemUiVisibility(option);
            // Converts 220 dp to pixels with rounding; at densityDpi 480, 220 * 3 + 0.5 = 660.5,
            // giving 660.
            int padding = (int) (220 * (getResources().getDisplayMetrics().densityDpi / 160.0f) + 0.5f);
            setVideoViewScale(ViewGroup.LayoutParams.MATCH_PARENT, padding);
            center_layout.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);
            videoMagnify.setText(R.string.magnify);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the size to the video container, so the player inside follows its parent.
     */
    private void setVideoViewScale(int width, int height) {
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        frameLayout.setLayoutParams(layoutParams);
    }

    /**
     * Loading overlay states: loading, finished, empty and error.
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

    /**
     * The error state shows the overlay's retry path set up in initData; the message only goes to
     * the log.
     */
    public void error(String message) {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
        Log.e(TAG, message);
    }

    /**
     * Restarts playback paused by onStop, sets the pause icon and restarts the refresh loop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoVideoView != null) {
            videoVideoView.start();
        }
        videoInfoPlayIcon.setText(R.string.video_pause);
        mUiHandler.sendEmptyMessage(UPDATE_UI);
    }

    /**
     * Stops both pending messages so neither runs while the activity is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mUiHandler.removeMessages(UPDATE_UI);
        mUiHandler.removeMessages(TIME_OUT);

    }

    /**
     * Restarts the loop removed by onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mUiHandler.sendEmptyMessage(UPDATE_UI);
    }

    /**
     * Pauses before super.onStop so playback stops as the activity leaves view.
     */
    @Override
    protected void onStop() {
        if (videoVideoView != null) {
            videoVideoView.pause();
        }
        mUiHandler.removeMessages(UPDATE_UI);
        mUiHandler.removeMessages(TIME_OUT);
        super.onStop();
    }

    /**
     * Clears the old video and pending comment, then loads the id from the new intent through the
     * same path as onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resultDate = null;
        commentBean = null;
        initData(intent);
    }

    /**
     * Removes queued messages so the handler does not touch the views after the player is stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUiHandler.removeMessages(UPDATE_UI);
        mUiHandler.removeMessages(TIME_OUT);
        videoVideoView.stopPlayback();
    }


    /**
     * Generic failure toast for actions, separate from the loading error state.
     */
    public void error() {
        ToastUtils.getBottomToast(this, "操作失败");
    }

    /**
     * Sends the popup text as a new comment when mPosition is -1, otherwise as a reply to that
     * comment; empty text or no stored login stops it.
     */
    private void onViewClicked() {
        String content = edit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getBottomToast(this, getResources().getString(R.string.content_null));
        } else {
            Gson gson = new Gson();
            // A missing "userInfo" cache entry makes fromJson return null, which is treated as not
            // logged in.
            LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
            if (userInfo == null) {
                new LoginDialog(this).show();
                return;
            }
            // The comment is built locally with the user's id, nick and avatar so it can be shown
            // at once when the server accepts it.
            if (mPosition == -1) {
                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(content);
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                commentBean.setPublishUser(new DiscussResult.DateBean.CommentBean.PublishUserBean(userInfo.getId(), userInfo.getNick(), userInfo.getAvatar()));
                commentBean.setReply(true);
                SendMessageBody body = new SendMessageBody(TokenUtils.getToken(mACache), content, "video", resultDate.getVideo().get_id(), resultDate.getVideo().getAuthor().get_id());
                presenter.loadSendMessage(GsonUtil.toJson(body));
            } else {
                // Replying to one's own comment only closes the keyboard; no request is sent.
                if (dateBean.getComment().get(mPosition).getPublishUser().get_id().equals(userInfo.getId())) {
                    im.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                    return;
                } else {
                    commentreplyBean = new DiscussResult.DateBean.CommentBean.CommentreplyBean();
                    commentreplyBean.setReplyContent(content);
                    commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean(dateBean.getComment().get(mPosition)
                            .getPublishUser().get_id(), dateBean.getComment().get(mPosition).getPublishUser().getNick()));
                    commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean(userInfo.getId(), userInfo.getNick()));
                    // Request names the comment id and its author id; sendReplySuccess relies on
                    // mPosition still pointing to the same comment.
                    SendReplyBody body = new SendReplyBody(TokenUtils.getToken(mACache), dateBean.getComment().get(mPosition).get_id(), content, dateBean.getComment().get(mPosition).getPublishUser().get_id());
                    presenter.loadSendReply(GsonUtil.toJson(body));
                }
            }
            // Hides the keyboard after a request is sent; the layout listener then dismisses the
            // popup.
            im.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * Adds the pending commentBean once the server accepts it; relies on dateBean already loaded
     * by addHotDiscuss.
     */
    public void sendMessageSuccess(SendMessageResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(this, result.getMessage());
            // With no comments yet there is no adapter, so the list is created if needed and a new
            // adapter is built and bound.
            if (dateBean.getComment() == null || dateBean.getComment().size() == 0) {
                noDiscuss.setVisibility(View.GONE);
                if (dateBean.getComment() == null) {
                    dateBean.setComment(new ArrayList<DiscussResult.DateBean.CommentBean>());
                }
                dateBean.getComment().add(commentBean);
                adapter4 = new MyExpandableListAdapter(this, dateBean);
                listView.setAdapter(adapter4);
                // Expands every group so replies show under each comment.
                int count = listView.getCount();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        listView.expandGroup(i);
                    }
                }
                adapter4.setOnReplyClickListener(this);
                adapter4.setOnZanClickListener(this);
            } else {
                // New comments go to the top of an existing list, and the adapter redraws from the
                // shared list.
                dateBean.getComment().add(0, commentBean);
                adapter4.notifyDataSetChanged();
            }
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * Inserts the pending reply at the top of the replies for the comment at mPosition.
     */
    public void sendReplySuccess(SendMessageResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            dateBean.getComment().get(mPosition).getCommentreply().add(0, commentreplyBean);
            adapter4.notifyDataSetChanged();
            ToastUtils.getBottomToast(this, result.getMessage());
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * Marks the video collected and updates the options dialog's label and heart to the uncollect
     * state.
     */
    public void collectSuccess(CollectResult result){
        TokenUtils.saveToken(mACache,result.getToken());
        if (result.getCode()==200){
            ToastUtils.getBottomToast(this,result.getDate().getMessage());
            isCollect=true;
            text_collect.setText(getString(R.string.collect_not));
            collect_heart.setText(R.string.collect_heart_red);
            collect_heart.setTextColor(getResources().getColor(R.color.blood_red));
        }
        if (result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }

    /**
     * Reverses collectSuccess: clears the flag and restores the collect label and black heart.
     */
    public void cancelCollectSuccess(CollectResult result){
        TokenUtils.saveToken(mACache,result.getToken());
        if (result.getCode()==200){
            ToastUtils.getBottomToast(this,result.getDate().getMessage());
            isCollect=false;
            text_collect.setText(getString(R.string.collect));
            collect_heart.setText(R.string.collect_heart);
            collect_heart.setTextColor(getResources().getColor(R.color.black_font));
        }
        if (result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }

    /**
     * Report and repost results only show the server message on success.
     */
    public void reportSuccess(ReportResult result){
        TokenUtils.saveToken(mACache,result.getToken());
        if (result.getCode()==200){
            ToastUtils.getBottomToast(this,result.getDate().getMessage());
        }
        if (result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }

    public void reprintSuccess(ReprintResult result){
        TokenUtils.saveToken(mACache,result.getToken());
        if (result.getCode()==200){
            ToastUtils.getBottomToast(this,result.getDate().getMessage());
        }
        if (result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }


    /**
     * Applies a zan result to a comment or the video, depending on itemZan set just before the
     * request.
     */
    public void returnZanSuccess(ZanResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            // Comment zan: records the id in zanlist and adds one to the comment's count locally;
            // 4 becomes 5.
            if (itemZan) {
                zanlist.add(dateBean.getComment().get(itemZanPosition).get_id());
                int count = dateBean.getComment().get(itemZanPosition).getZan() + 1;
                dateBean.getComment().get(itemZanPosition).setZan(count);
                adapter4.notifyDataSetChanged();
            } else {
                videoZan.setText(getString(R.string.zan_solid));
                videoZan.setTextColor(getResources().getColor(R.color.yellow));
                isZan = true;
            }
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * First-page responses replace the thread and rebuild the adapter; later pages append comments
     * to the existing list.
     */
    public void addHotDiscuss(DiscussResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            // On the first page the empty-state view shows when there are no comments, otherwise
            // the list is bound and fully expanded.
            if (lasttime==null){
                zanlist = result.getDate().getZanlist();
                dateBean = result.getDate();
                hotItemAll.setVisibility(View.VISIBLE);
                if (dateBean.getComment() == null || dateBean.getComment().size() == 0) {
                    noDiscuss.setVisibility(View.VISIBLE);
                } else {
                    noDiscuss.setVisibility(View.GONE);
                    adapter4 = new MyExpandableListAdapter(this, dateBean);
                    listView.setAdapter(adapter4);
                    int count = listView.getCount();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            listView.expandGroup(i);
                        }
                    }
                    adapter4.setOnReplyClickListener(this);
                    adapter4.setOnZanClickListener(this);
                }
            }else {
                // Later pages: an empty page shows a toast; otherwise the comments are appended
                // and the adapter redraws.
                List<DiscussResult.DateBean.CommentBean> beans=result.getDate().getComment();
                if (beans.size()==0){
                    ToastUtils.getBottomToast(this,"没有更多评论了");
                }else {
                    dateBean.getComment().addAll(beans);
                    adapter4.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Called by the adapter for a comment's reply button; stores the index then opens the popup in
     * reply mode.
     */
    @Override
    public void replyClick(View view, int position) {
        mPosition = position;
        initPopupWindow();
    }

    /**
     * Called by the adapter for a comment's zan button; needs a stored login and refuses a zan on
     * one's own comment.
     */
    @Override
    public void zanClick(View view, int position) {
        Gson gson = new Gson();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        if (userInfo == null) {
            new LoginDialog(this).show();
            return;
        }
        if (userInfo.getId().equals(dateBean.getComment().get(position).getPublishUser().get_id())) {
            ToastUtils.getBottomToast(this, "不可以给自己点赞哦");
        } else {
            // Both fields are set before the request so returnZanSuccess applies the result to
            // this comment.
            itemZanPosition = position;
            itemZan = true;
            String userID = dateBean.getComment().get(position).getPublishUser().get_id();
            String id = dateBean.getComment().get(position).get_id();
            ZanBody body = new ZanBody(TokenUtils.getToken(mACache), userID, "comment", id,
                    dateBean.getComment().get(position).getCommentContent());
            Logger.e(body.toString());
            presenter.loadPostZan(GsonUtil.toJson(body));
        }

    }

    /**
     * Switches the follow button to the followed style and sets followToauthor so the next tap
     * cancels.
     */
    public void attentionSuccess(AttentionResult result) {
        String token = result.getToken();
        TokenUtils.saveToken(mACache, token);
        if (result.getCode() == 200) {
            videoInfoAttention.setText(getString(R.string.isAttention));
            videoInfoAttention.setBackgroundResource(R.drawable.border_gray_circle);
            followToauthor = true;
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }

    }

    /**
     * Restores the follow label and red style and clears followToauthor so the next tap follows
     * again.
     */
    public void cancelAttenSuccess(AttentionResult result) {
        String token = result.getToken();
        TokenUtils.saveToken(mACache, token);
        if (result.getCode() == 200) {
            videoInfoAttention.setText(getString(R.string.attention));
            videoInfoAttention.setBackgroundResource(R.drawable.border_red_circle);
            followToauthor = false;
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }
}
