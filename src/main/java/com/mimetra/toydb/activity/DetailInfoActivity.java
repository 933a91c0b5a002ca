/*
 * Shows one information article with its author, tags, recommended articles and comment thread.
 * initView sends a DetailInfoBody, built from the intent's "id" and the cached token, to the
 * presenter. returnDetailDate stores the article and the follow, zan and mark flags, then
 * addDataToView fills the header, loads the article HTML into the WebView from a local file and
 * requests the first comment page. addHotDiscuss shows that page in an ExpandableListView. Adapter
 * reply and zan clicks set mPosition, m_bMoreReply and itemZan, which onViewClicked() and
 * zanSuccess read later. Each handler that takes a result saves the token it carries into ACache,
 * then acts on its code.
 */
package com.mimetra.toydb.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.MyView.MyScrollView;
import com.mimetra.toydb.MyView.ShareView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.adapter.DetailRecycleAdapter;
import com.mimetra.toydb.adapter.MyExpandableListAdapter;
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
import com.mimetra.toydb.model.detailinfo.bean.DetailInfoBody;
import com.mimetra.toydb.model.detailinfo.bean.DetailInfoResult;
import com.mimetra.toydb.model.homepage.bean.HomepageResult;
import com.mimetra.toydb.presenter.detailinfo.DetailInfoPresenter;
import com.mimetra.toydb.presenter.detailinfo.impl.DetailInfoPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.AndroidToJs;
import com.mimetra.toydb.utils.CopyUtil;
import com.mimetra.toydb.utils.DisplayUtil;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.Logger;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.PermissionsUtils;
import com.mimetra.toydb.utils.SaveHtmlUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情界面
 */
public class DetailInfoActivity extends BaseActivity implements View.OnClickListener, MyExpandableListAdapter.OnReplyClickListener, MyExpandableListAdapter.OnZanClickListener, MyExpandableListAdapter.OnMoreRelyClickListener {
    @BindView(R.id.detail_info_title)
    TextView detailInfoTitle;
    @BindView(R.id.detail_info_time)
    TextView detailInfoTime;
    @BindView(R.id.detail_info_zanCount)
    TextView detailInfoZanCount;
    @BindView(R.id.detail_info_attentionCount)
    TextView detailInfoAttentionCount;
    @BindView(R.id.detail_info_circleImage)
    CircleImageView detailInfoCircleImage;
    @BindView(R.id.detail_info_userName)
    TextView detailInfoName;
    @BindView(R.id.detail_info_attention)
    TextView detailInfoAttention;
    @BindView(R.id.detail_info_webView)
    WebView detailInfoWebView;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.detail_info_bottomZan)
    TextView text_zan;
    @BindView(R.id.search_hisTag)
    TagFlowLayout searchHisTag;
    @BindView(R.id.rl_detailinfo)
    RecyclerView rlDetailinfo;
    /**
     * Options popup opened from title1_right; the report and transpond dialogs dismiss it in their
     * onDismiss listeners.
     */
    AlertDialog dialog;

    /**
     * Report dialog; its cancel and sure buttons are routed to onClick through the dialog_cancel
     * and toy_dialog_sure cases.
     */
    AlertDialog dialog_report;
    @BindView(R.id.hot_item_all)
    LinearLayout hotItemAll;
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.loading)
    LinearLayout loading;

    /**
     * Transpond dialog; unlike the report dialog, its buttons use their own anonymous listeners.
     */
    AlertDialog dialog_transpond;
    @BindView(R.id.hot_progress)
    ProgressBar progress;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.imageClick)
    ImageView imageClick;
    @BindView(R.id.myScrollView)
    MyScrollView myScrollView;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.detail_info_editText)
    EditText detailEditText;
    @BindView(R.id.detail_send)
    TextView send;
    @BindView(R.id.linear_share_zan)
    LinearLayout share_zan;
    @BindView(R.id.noDiscuss)
    LinearLayout noDiscuss;
    /**
     * Input of the current report dialog, read when toy_dialog_sure is clicked.
     */
    EditText editText;

    EditText edit_transpond;
    /**
     * Taken from MySingle in initView; used to hide the keyboard and to toggle it open for
     * replies.
     */
    InputMethodManager im;
    // 收藏
    private TextView text_collect, collect_heart;
    private WebSettings webSettings;
    private ImageView img;
    private String imgUrl;
    private DetailInfoPresenter presenter;
    /**
     * Ids of comments with a zan, taken from the first comment page; zanSuccess appends to it
     * after a comment zan succeeds.
     */
    private List<String> zanlist;
    /**
     * Details request built once in initView and resent unchanged by the reload listener.
     */
    DetailInfoBody body;
    /**
     * -1 makes the next send a new top-level comment; any other value is an index into
     * dateBean.getComment() for a reply.
     */
    private int mPosition = -1;// 点击评论的position
    /**
     * Chooses between the attention and cancel-attention requests; set from the details reply and
     * flipped by the two attention handlers.
     */
    private boolean followToauthor = false;
    /**
     * When true, the bottom zan button sends nothing, so the article gets at most one zan request
     * per screen.
     */
    private boolean zan = false;
    /**
     * Chooses between collect and cancel-collect, and sets the labels the popup shows.
     */
    private boolean mark = false;
    /**
     * Null until a details reply with code 200 arrives, so click handlers that read it check for
     * null first.
     */
    private DetailInfoResult.DateBean.InformationBean information;
    MyExpandableListAdapter adapter;
    private LayoutInflater layoutInflater;
    DetailRecycleAdapter adapterDetail;
    /**
     * Recommended articles from the details reply; the recycler item click reads it by position.
     */
    private List<HomepageResult.DateBean.InformationdateBean> informationdateBeans;
    DiscussBody discussBody;
    /**
     * Current comment page; the first page replaces it, and later pages and new comments are added
     * to its comment list.
     */
    private DiscussResult.DateBean dateBean;
    private ACache mACache;
    /**
     * Navigation bar height, subtracted in the layout listener so the bar is not counted as
     * keyboard height.
     */
    private int softButtonsBarHeight;
    /**
     * Comment built locally before sending; sendMessageSuccess inserts it into the list only after
     * the server accepts it.
     */
    DiscussResult.DateBean.CommentBean commentBean;

    /**
     * Reply built locally before sending; sendReplySuccess adds it to the reply list of comment
     * mPosition.
     */
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;
    /**
     * Null selects the first-page branch of addHotDiscuss, which rebuilds the list instead of
     * appending to it.
     */
    private String comment_list_lasttime;

    private boolean m_bMoreReply = false;	    // 是否是对更多回复的回复
    /**
     * Read only when m_bMoreReply is true; then it replaces the comment author as the reply target
     * in onViewClicked().
     */
    private String m_WillToUserId;				// 对更多回复的回复的UserId
    private String m_WillToUserNice;			// 对更多回复的回复的Nice

    /**
     * Sets up the layout and the WebView; the details request itself goes out from initView.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);
        ButterKnife.bind(this);

        // Turns on hardware acceleration for this window, which the WebView renders in.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        //键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Runs before the WebView settings, so the details request is already sent while the
        // WebView is being configured.
        initView();
        layoutInflater = LayoutInflater.from(this);
        detailInfoWebView.requestFocus();
        webSettings = detailInfoWebView.getSettings();
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件，若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        // NARROW_COLUMNS fits text columns to the screen width when the page is zoomed.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Together with the next line, the page is laid out at its own viewport width and then
        // zoomed out so it fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // JavaScript is needed for the toyDB interface registered in addDataToView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

//        添加的https才加载图片的代码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the article page load http resources; setMixedContentMode exists only from
            // LOLLIPOP, which the RequiresApi on onCreate matches.
            detailInfoWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Reads the intent, creates the cache, presenter and request body, and starts the first
     * details request.
     */
    private void initView() {
        rlDetailinfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // The cover image URL comes from the caller and is loaded into the header image, not taken
        // from the details reply.
        imgUrl = intent.getStringExtra("image");

        mACache = ACache.get(this);
        im = MySingle.getApplication().getInputMethodManager((DetailInfoActivity.this));
        presenter = new DetailInfoPresenterImpl(this);
        // The token comes from ACache; every reply handler stores the newest token back under the
        // same cache.
        body = new DetailInfoBody(id, mACache.getAsString("token"));
        presenter.loadDetailInfoDate(GsonUtil.toJson(body));
        title1Name.setText("资讯详情");

//        重新访问
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                if (presenter != null) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                    presenter.loadDetailInfoDate(GsonUtil.toJson(body));
                }
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void reUpload() {

            }
        });

        // The content block and the recommended list are made visible only once the scroll view
        // reports it has reached the bottom.
        myScrollView.setMyScrollChangeListener(new MyScrollView.IMyScrollChangeListener() {
            @Override
            public void scrollToTop() {
            }

            @Override
            public void scrollToBottom() {
                llContent.setVisibility(View.VISIBLE);
                rlDetailinfo.setVisibility(View.VISIBLE);

                Logger.e("滑动到了地部");
            }
        });
    }

    /**
     * On each ACTION_DOWN, hides the keyboard when a focused EditText is touched outside its
     * vertical band. The event is still passed to super, so the touch is handled as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInput(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing for a null token; otherwise hides the keyboard and swaps the send button back
     * to the share/zan bar.
     */
    private void hideInput(IBinder token) {
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            if (send.getVisibility() == View.VISIBLE) {
                send.setVisibility(View.GONE);
                share_zan.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses Glide image loads while the screen is not visible.
        Glide.with(DetailInfoActivity.this).pauseRequests();
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed comment runnable from addHotDiscuss so it cannot touch views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        // The interface is removed and the WebView destroyed before super.onDestroy.
        detailInfoWebView.removeJavascriptInterface("toyDB");
        detailInfoWebView.destroy();
        super.onDestroy();
    }

    /**
     * Only the vertical position is compared. Example: an EditText with top 1800 and height 120
     * spans 1800 to 1920. A touch at y 1850 returns false and the keyboard stays; y 500 returns
     * true. The bounds are strict, so y exactly 1800 also returns true.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // 焦点不是EditText时不隐藏输入法
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the WebView resumes its work with the activity.
        detailInfoWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the WebView pauses its work with the activity.
        detailInfoWebView.onPause();
    }

    /**
     * Called after each successful details reply. Tapping the comment box sets mPosition to -1, so
     * text typed after that tap is sent as a top-level comment, not as a reply.
     */
    private void addonClickListen() {
        detailEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPosition = -1;
            }
        });

    }

    /**
     * Handles the header, title-bar and bottom-bar buttons bound by ButterKnife.
     */
    @OnClick({R.id.detail_info_bottomZan, R.id.detail_info_attention, R.id.title1_back, R.id.title1_right, R.id.detail_info_circleImage, R.id.detail_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_info_bottomZan:
                if (!zan && information != null) {
                    // itemZan false tells zanSuccess that this zan is for the article, not a
                    // comment.
                    itemZan = false;

                    String userID = information.getAuthor().get_id();
                    String id = information.get_id();
                    ZanBody body = new ZanBody(mACache.getAsString("token"), userID, "information", id
                            , information.getTitle());
                    presenter.loadPostZan(GsonUtil.toJson(body));
                }
                break;
            case R.id.detail_info_attention:
                if (information == null) break;
                final AttentionBody body = new AttentionBody(mACache.getAsString("token"), information.getAuthor().get_id());
                // followToauthor picks the request; the attention handlers flip it when the server
                // answers 200.
                if (!followToauthor) {
                    presenter.loadPostAttention(GsonUtil.toJson(body));
                } else {
                    presenter.loadPostCancelAtten(GsonUtil.toJson(body));
                }
                break;
            case R.id.detail_info_circleImage:
                if (information == null) break;
                // Opens the author's page, passing the author id as "id".
                Intent intent = new Intent(DetailInfoActivity.this, PersonActivity.class);
                intent.putExtra("id", information.getAuthor().get_id());
                startActivity(intent);
                break;
            case R.id.title1_back:
                finish();
                break;
            case R.id.title1_right:
                takeVideoFromHome();
                if (information != null) {
                    View popupView1 = LayoutInflater.from(this).inflate(R.layout.popup_window1, null);
                    dialog = MyDialog.showDialog(this, popupView1);
                    LinearLayout ll1 = popupView1.findViewById(R.id.dialog_collect);
                    LinearLayout ll2 = popupView1.findViewById(R.id.dialog_report);
                    LinearLayout transpond_ll = popupView1.findViewById(R.id.dialog_transpond);
                    LinearLayout copy_ll = popupView1.findViewById(R.id.dialog_copy);
                    collect_heart = (TextView) popupView1.findViewById(R.id.collect_heart);
                    text_collect = (TextView) popupView1.findViewById(R.id.text_collect);
                    // Sets the collect labels from mark each time the popup is built, because
                    // collect_heart and text_collect are replaced by the new popup's views.
                    if (mark) {
                        text_collect.setText(getString(R.string.collect_not));
                        collect_heart.setText(R.string.collect_heart_red);
                        collect_heart.setTextColor(getResources().getColor(R.color.blood_red));
                    } else {
                        text_collect.setText(getString(R.string.collect));
                        collect_heart.setText(R.string.collect_heart);
                        collect_heart.setTextColor(getResources().getColor(R.color.black_font));
                    }
                    ll1.setOnClickListener(this);
                    ll2.setOnClickListener(this);
                    transpond_ll.setOnClickListener(this);
                    copy_ll.setOnClickListener(this);

                    ShareView shareView = (ShareView) popupView1.findViewById(R.id.share_view);
                    shareView.setDialog(dialog);
                    shareView.setType("information");
                    // Titles over 30 characters are cut for sharing; a 45-character title becomes
                    // its first 30 characters plus "...", and a 30-character title is kept whole.
                    if (information.getTitle().length() > 30) {
                        shareView.setTitle(information.getTitle().substring(0, 30) + "...");
                    } else {
                        shareView.setTitle(information.getTitle());
                    }
                    shareView.setShareId(information.get_id());
                    shareView.setImg(information.getImg());
                }

                break;
            case R.id.detail_send:
                // The send button goes to the no-argument onViewClicked(), which posts a comment
                // or a reply.
                onViewClicked();
                break;
        }
    }

    private void takeVideoFromHome() {
        if (!PermissionsUtils.checkReadStoragePermission(this)) {

        }
    }

    /**
     * Handles clicks from the options popup and from the report dialog's buttons.
     */
    @Override
    public void onClick(View v) {
        CollectBody collectBody;
        switch (v.getId()) {
            case R.id.dialog_collect:
                collectBody = new CollectBody(TokenUtils.getToken(mACache), "information", information.get_id());
                // Collect and cancel use the same body; mark decides which request is sent.
                if (mark)
                    presenter.loadPostCancelCollect(GsonUtil.toJson(collectBody));
                else
                    presenter.loadPostCollect(GsonUtil.toJson(collectBody));
                break;
            case R.id.dialog_report:
                View reportView = LayoutInflater.from(DetailInfoActivity.this).inflate(R.layout.report_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(DetailInfoActivity.this);
                builder.setView(reportView);
                dialog_report = builder.create();
                dialog_report.show();
                Window window = dialog_report.getWindow();
                editText = (EditText) reportView.findViewById(R.id.dialog_edit);
                editText.setHint("请输入要举报的内容");
                // Keeps the keyboard open for the report text while the dialog is shown.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                TextView cancel = (TextView) reportView.findViewById(R.id.dialog_cancel);
                TextView sure = (TextView) reportView.findViewById(R.id.toy_dialog_sure);
                cancel.setOnClickListener(this);
                sure.setOnClickListener(this);

                // On dismiss, the activity's keyboard mode goes back to hidden and the options
                // popup is closed as well.
                dialog_report.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.dialog_transpond:
                View transpondView = LayoutInflater.from(DetailInfoActivity.this).inflate(R.layout.report_dialog, null);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(DetailInfoActivity.this);
                builder2.setView(transpondView);
                dialog_transpond = builder2.create();
                dialog_transpond.show();
                Window window2 = dialog_transpond.getWindow();
                edit_transpond = (EditText) transpondView.findViewById(R.id.dialog_edit);
                edit_transpond.setHint("请输入要转发内容");
                window2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                TextView cancel2 = (TextView) transpondView.findViewById(R.id.dialog_cancel);
                TextView sure2 = (TextView) transpondView.findViewById(R.id.toy_dialog_sure);
                cancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_transpond.dismiss();
                    }
                });
                sure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds a JSON payload with type 0 and the article's id, img and title
                        // plus the typed content, then sends it as a string inside ReprintBody. A
                        // JSONException is only logged, so the body is still sent with whatever
                        // fields were set.
                        ReprintBody body;
                        String content = edit_transpond.getText().toString();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("type", 0);
                            object.put("id", information.get_id());
                            object.put("content", content);
                            object.put("img", information.getImg());
                            object.put("title", information.getTitle());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        body = new ReprintBody(TokenUtils.getToken(mACache), content, object.toString());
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
            case R.id.dialog_copy:
                // Copies a path built from "information" and the article id, then confirms with a
                // toast.
                CopyUtil.copyPath(this, "information", information.get_id());
                ToastUtils.getBottomToast(this, "复制成功");
                break;
            case R.id.dialog_cancel:
                // Belongs to the report dialog; the transpond dialog's cancel does not reach this
                // case.
                dialog_report.dismiss();
                break;
            case R.id.toy_dialog_sure:
                // Empty report text shows a toast and leaves the dialog open; otherwise the report
                // is sent and the dialog closed.
                String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    ReportBody reportBody = new ReportBody(TokenUtils.getToken(mACache), "information", content, information.get_id(), information.getTitle());
                    presenter.loadReport(GsonUtil.toJson(reportBody));
                    dialog_report.dismiss();
                } else {
                    ToastUtils.getBottomToast(this, "请输入举报内容");
                }
                break;
        }
    }

    /**
     * Handles the details reply. Code 200 fills the screen, 500 opens the login dialog, and any
     * other code changes nothing but the saved token.
     */
    public void returnDetailDate(DetailInfoResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            informationdateBeans = result.getDate().getRecommend();
            adapterDetail = new DetailRecycleAdapter(this, informationdateBeans);
            // A recommended item opens a new detail screen and finishes this one, so reading a
            // chain of recommendations does not stack screens.
            adapterDetail.setOnItemClickListener(new DetailRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getApplicationContext(), DetailInfoActivity.class);
                    intent.putExtra("id", informationdateBeans.get(position).get_id());
                    intent.putExtra("image", informationdateBeans.get(position).getImg());
                    startActivity(intent);
                    finish();
                }
            });
            rlDetailinfo.setAdapter(adapterDetail);
            // These fields are set before addDataToView, which reads them.
            information = result.getDate().getInformation();
            followToauthor = result.getDate().isFollowToauthor();
            zan = result.getDate().isZan();
            mark = result.getDate().isMarked();
            addDataToView();
            addonClickListen();
        } else if (result.getCode() == 500) {
            new LoginDialog(this).show();
        }
    }

    /**
     * Fills the views from information and the flags, sets up the WebView and tags, and sends the
     * first comment request.
     */
    private void addDataToView() {
        ImageUtil.loadImage(this,information.getAuthor().getAvatar(),detailInfoCircleImage,1);
        ImageUtil.loadImage(this,imgUrl,image,0);
        detailInfoName.setText(information.getAuthor().getNick());
        detailInfoTitle.setText(information.getTitle());
        String time = information.getCreateTime();
        // 计算时差
        detailInfoTime.setText(getString(R.string.day_time, GTMToLocal.gtmToLocal(time)));
        detailInfoAttentionCount.setText(getString(R.string.read_count, information.getPageviews()));
        detailInfoZanCount.setText(getString(R.string.zan_count, information.getZan()));
        // Only the followed and zanned states are styled here; otherwise these views keep their
        // current look.
        if (followToauthor) {
            detailInfoAttention.setText(getString(R.string.isAttention));
            detailInfoAttention.setTextColor(getResources().getColor(R.color.white));
            detailInfoAttention.setBackgroundResource(R.drawable.border_gray_circle);
        }
        if (zan) {
            text_zan.setText(getString(R.string.zan_solid));
            text_zan.setTextColor(getResources().getColor(R.color.yellow));
        }

        WebSettings settings = detailInfoWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Registers AndroidToJs under the name toyDB; onDestroy removes the same name.
        detailInfoWebView.addJavascriptInterface(new AndroidToJs(this), "toyDB");
        softButtonsBarHeight = DisplayUtil.getSoftButtonsBarHeight(this);
        Log.e("===底部虚拟导航栏的高度===", "====" + softButtonsBarHeight);
        // Detects the keyboard from layout changes of the decor view.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // old是v的老位置，now是v的新位置，按照这个不难分析出键盘是否显示
                Rect rect = new Rect();
                // Keyboard height is oldBottom minus the visible frame's bottom minus the
                // navigation bar. Example: oldBottom 2340, rect.bottom 2340 and bar 0 give 0, so
                // the keyboard counts as hidden; rect.bottom 1500 gives 840, so it counts as
                // shown.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                //假设键盘可见度  = 手机矩形卡口底线 - 获取到的可视部分的底线 - 虚拟导航栏高度(虚拟导航栏开关关闭后，该高度为0)
                int keyboardHeight = oldBottom - rect.bottom - softButtonsBarHeight;
                // When the keyboard counts as hidden, the send button gives way to the share/zan
                // bar and the typed text is cleared, so text that was not sent is dropped once the
                // keyboard closes.
                if (bottom != 0 && oldBottom != 0 && keyboardHeight <= 0) {
                    if (send.getVisibility() == View.VISIBLE) {
                        send.setVisibility(View.GONE);
                        share_zan.setVisibility(View.VISIBLE);
                    }
                    detailEditText.setText(null);
                    detailEditText.setHint(R.string.discuss_text);
                } else {
                    // When the keyboard counts as shown, the send button replaces the share/zan
                    // bar; the reply hint is used only while mPosition points at a comment.
                    if (send.getVisibility() == View.GONE) {
                        send.setVisibility(View.VISIBLE);
                        share_zan.setVisibility(View.GONE);
                        if (mPosition != -1)
                            detailEditText.setHint("回复内容");
                    }
                }
            }
        });
        // 将文章保存为本地HTML文件后加载
        String body = information.getArticle();
        try {
            String u = SaveHtmlUtil.saveHtmlToLocal(this, body);
            String url = "file://" + u;
            detailInfoWebView.loadUrl(url);
        } catch (Exception e) {
            Log.e("=====","HTML文件写入异常");
            e.printStackTrace();
        }

        if (information != null) {
            // The tag list is kept in informationlist so the tag click listener can look up the
            // tapped tag by position.
            informationlist = (ArrayList<String>) information.getTag();
            searchHisTag.setAdapter(new TagAdapter<String>(informationlist) {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public View getView(FlowLayout parent, int position, String str) {
                    TextView tv = (TextView) LayoutInflater.from(JAnalyticsInterface.mContext).inflate(R.layout.tag, searchHisTag, false);
                    tv.setText(str);

                    return tv;
                }
            });
            // Opens SearchActivity with the tapped tag as content and type "tag"; returning false
            // does not mark the tag as selected.
            searchHisTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    String content = informationlist.get(position);
                    Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                    intent.putExtra("content", content);
                    intent.putExtra("type", "tag");
                    startActivity(intent);
                    return false;
                }
            });

            // URLs that are not http or https are loaded by this WebView and reported as handled;
            // for http and https it returns false, so the WebView loads them itself.
            detailInfoWebView.setWebViewClient(new WebViewClient() {
                //非http/https协议的url由当前WebView自行加载
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean ret = false;
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        view.loadUrl(url);
                        ret = true;
                    }
                    return ret;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    view.getSettings().setJavaScriptEnabled(true);
                    super.onPageFinished(view, url);
                    // Tags and the hot-comment block become visible only after the article page
                    // has finished loading.
                    searchHisTag.setVisibility(View.VISIBLE);
                    hotItemAll.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    view.getSettings().setJavaScriptEnabled(true);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 证书错误时不继续加载
                    handler.cancel();
                }
            });

//          默认展开时关闭点击事件
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    // Returning true consumes the group click, so the groups expanded in
                    // addHotDiscuss cannot be collapsed by tapping.
                    return true;
                }
            });

            // Resetting the cursor to null makes addHotDiscuss rebuild the list from this page.
            comment_list_lasttime = null;
            DiscussBody body1 = new DiscussBody(TokenUtils.getToken(mACache), "information", information.get_id(), comment_list_lasttime);
            presenter.loadPostDiscuss(GsonUtil.toJson(body1));
            // imageClick requests the first comment page again, which rebuilds the list after the
            // same delay.
            imageClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    comment_list_lasttime = null;
                    DiscussBody body1 = new DiscussBody(TokenUtils.getToken(mACache), "information", information.get_id(), comment_list_lasttime);
                    presenter.loadPostDiscuss(GsonUtil.toJson(body1));
                }
            });
        }
    }

    /**
     * Replaced by the article's tags in addDataToView and read by position in the tag click
     * listener.
     */
    private ArrayList<String> informationlist = new ArrayList<>();

    private TextView getTextView(String str) {
        TextView textView = (TextView) layoutInflater.inflate(R.layout.search_text, null);
        textView.setText(str);
        return textView;
    }

    boolean flag = true;
    /**
     * Runs the delayed comment display; its pending callbacks are removed in onDestroy.
     */
    Handler handler = new Handler();

    /**
     * Handles a comment page. Any reply hides the loading view; code 200 with a null cursor stores
     * zanlist and dateBean at once but builds the list only after 3000 ms, so adapter is not ready
     * before then. With a cursor set, an empty page shows a toast and any other page is appended
     * to the current list.
     */
    public void addHotDiscuss(DiscussResult result) {
        loading.setVisibility(View.GONE);
        String token = result.getToken();
        TokenUtils.saveToken(mACache, token);

        if (result.getCode() == 200) {
            if (comment_list_lasttime == null) {
                zanlist = result.getDate().getZanlist();
                dateBean = result.getDate();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hotItemAll.setVisibility(View.VISIBLE);
                        // A null or empty comment list shows the no-comment view instead of an
                        // adapter.
                        if (dateBean.getComment() == null || dateBean.getComment().size() == 0) {
                            noDiscuss.setVisibility(View.VISIBLE);
                        } else {
                            noDiscuss.setVisibility(View.GONE);
                            adapter = new MyExpandableListAdapter(DetailInfoActivity.this, dateBean);
                            listView.setAdapter(adapter);

                            // Read right after setAdapter, when every group is still collapsed, so
                            // count equals the number of groups and each group is expanded once.
                            int count = listView.getCount();
                            for (int i = 0; i < count; i++) {
                                listView.expandGroup(i);
                            }
                            adapter.setOnReplyClickListener(DetailInfoActivity.this);
                            adapter.setOnZanClickListener(DetailInfoActivity.this);
                            adapter.setOnMoreRelyClickListener(DetailInfoActivity.this);
                        }
                    }
                }, 3000);
            } else {
                List<DiscussResult.DateBean.CommentBean> beans = result.getDate().getComment();
                if (beans.size() == 0) {
                    ToastUtils.getBottomToast(this, "没有更多评论了");
                } else {
                    dateBean.getComment().addAll(beans);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reply to a top-level comment: clears m_bMoreReply, points mPosition at the comment, focuses
     * the box and toggles the keyboard open.
     */
    @Override
    public void replyClick(View view, int position) {
        m_bMoreReply = false;
        mPosition = position;
        detailEditText.setFocusable(true);
        detailEditText.setFocusableInTouchMode(true);
        //requestFocus设置EditTex立即获取焦点
        detailEditText.requestFocus();
        //自动打开软键盘
        im.toggleSoftInputFromWindow(detailEditText.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
    }

/**
 * Reply to a reply: keeps the parent comment in mPosition and stores strRelyId and strRelyNick as
 * the target that onViewClicked() uses.
 */
@Override
public void moreRelyClick(View view, int nParentPosition, int nChildPosition, String strToUserId, String strRelyId, String strRelyNick) {
    m_bMoreReply = true;
    mPosition = nParentPosition;
    m_WillToUserId = strRelyId;
    m_WillToUserNice = strRelyNick;
    detailEditText.setFocusable(true);
    detailEditText.setFocusableInTouchMode(true);
    //requestFocus设置EditTex立即获取焦点
    detailEditText.requestFocus();
    //自动打开软键盘
    im.toggleSoftInputFromWindow(detailEditText.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
}

    /**
     * itemZan and itemZanPosition tell zanSuccess whether the next successful zan belongs to a
     * comment, and to which one.
     */
    boolean itemZan = false;
    int itemZanPosition = -1;

    @Override
    public void zanClick(View view, int position) {
        Gson gson = new Gson();
        // A missing "userInfo" entry in the cache gives a null bean, which opens the login dialog
        // instead of sending.
        LoginInfo.DateBean bean = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        if (bean == null) {
            new LoginDialog(this).show();
            return;
        }
        // A user cannot zan their own comment; the check compares the cached user id with the
        // comment publisher's id.
        if (bean.getId().equals(dateBean.getComment().get(position).getPublishUser().get_id())) {
            ToastUtils.getBottomToast(DetailInfoActivity.this, "不可以给自己点赞哦");
        } else {
            itemZanPosition = position;
            itemZan = true;
            String userID = dateBean.getComment().get(position).getPublishUser().get_id();
            String id = dateBean.getComment().get(position).get_id();
            ZanBody body = new ZanBody(TokenUtils.getToken(mACache), userID, "comment", id, dateBean.getComment().get(position).getCommentContent());
            presenter.loadPostZan(GsonUtil.toJson(body));
        }
    }

    /**
     * Sends the comment box text. Empty text shows a toast, and a missing login opens the login
     * dialog. mPosition -1 posts a top-level comment; any other value posts a reply to comment
     * mPosition, or to the stored user when m_bMoreReply is set. The keyboard is then hidden, and
     * the layout listener clears the box.
     */
    private void onViewClicked() {
        String content = detailEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getBottomToast(DetailInfoActivity.this, getResources().getString(R.string.content_null));
        } else {
            Gson gson = new Gson();
            LoginInfo.DateBean bean = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
            if (bean == null) {
                new LoginDialog(this).show();
                return;
            }

            if (mPosition == -1) {
                // The comment is built with the current date and the user's id, nick and avatar,
                // so it can be shown without reloading the page.
                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(content);
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                commentBean.setPublishUser(new DiscussResult.DateBean.CommentBean.PublishUserBean(bean.getId(), bean.getNick(), bean.getAvatar()));
                commentBean.setReply(true);
                SendMessageBody body = new SendMessageBody(TokenUtils.getToken(mACache), content, "information", information.get_id(), information.getAuthor().get_id());
                presenter.loadSendMessage(GsonUtil.toJson(body));
            } else {
                // By default the reply goes to the comment's author; a reply-to-reply overrides
                // this with the stored id and nick.
                String strWillToUserId = dateBean.getComment().get(mPosition).getPublishUser().get_id();
                String strWillToUserNice = dateBean.getComment().get(mPosition).getPublishUser().getNick();

                if (m_bMoreReply) {
                    strWillToUserId = m_WillToUserId;
                    strWillToUserNice = m_WillToUserNice;
                }

                // Replying to yourself is refused: a toast is shown, the keyboard is hidden, and
                // nothing is sent.
                if (strWillToUserId.equals(bean.getId())) {
                    ToastUtils.getBottomToast(DetailInfoActivity.this, getResources().getString(R.string.reply_notto_self));

                    im.hideSoftInputFromWindow(detailEditText.getWindowToken(), 0);
                    return;
                }

                commentreplyBean = new DiscussResult.DateBean.CommentBean.CommentreplyBean();
                commentreplyBean.setReplyContent(content);
                commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean(strWillToUserId, strWillToUserNice));
                commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean(bean.getId(), bean.getNick()));

                SendReplyBody body = new SendReplyBody(TokenUtils.getToken(mACache), dateBean.getComment().get(mPosition).get_id(), content, strWillToUserId);
                presenter.loadSendReply(GsonUtil.toJson(body));
            }
            im.hideSoftInputFromWindow(detailEditText.getWindowToken(), 0);
        }
    }

    /**
     * Handles the reply to a posted comment. On 200 the pending commentBean is shown at the top.
     * If the list was empty or null, a list and a new adapter are created, because no adapter
     * exists yet; otherwise the comment is inserted at index 0. On 403 the server message is
     * shown.
     */
    public void sendMessageSuccess(SendMessageResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(DetailInfoActivity.this, result.getMessage());
            if (dateBean.getComment() == null || dateBean.getComment().size() == 0) {
                noDiscuss.setVisibility(View.GONE);
                if (dateBean.getComment() == null) {
                    dateBean.setComment(new ArrayList<DiscussResult.DateBean.CommentBean>());
                }
                dateBean.getComment().add(commentBean);
                adapter = new MyExpandableListAdapter(DetailInfoActivity.this, dateBean);
                listView.setAdapter(adapter);

                int count = listView.getCount();
                for (int i = 0; i < count; i++) {
                    listView.expandGroup(i);
                }

                adapter.setOnReplyClickListener(this);
                adapter.setOnZanClickListener(this);
                adapter.setOnMoreRelyClickListener(this);
            } else {
                dateBean.getComment().add(0, commentBean);
                adapter.notifyDataSetChanged();
            }
        } else if (result.getCode() == 403) {
            ToastUtils.getBottomToast(DetailInfoActivity.this, result.getMessage());
        }
    }

    /**
     * On 200, adds the pending reply at the top of the replies of comment mPosition; this needs
     * mPosition to be unchanged since the send.
     */
    public void sendReplySuccess(SendMessageResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            dateBean.getComment().get(mPosition).getCommentreply().add(0, commentreplyBean);
            adapter.notifyDataSetChanged();
            ToastUtils.getBottomToast(DetailInfoActivity.this, result.getMessage());
        } else if (result.getCode() == 403) {
            ToastUtils.getBottomToast(DetailInfoActivity.this, result.getMessage());
        }
    }

    /**
     * 图片点击事件监听
     */
    private void addImageClick() {
        Logger.e("addImageClick");
        // 1:获取含有img标签的数组
        detailInfoWebView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "    objs[i].onclick=function()" + "      {"
                + "          window.toyDB.getImageView(this.src);"
                + "      }" + "  }" + "})()");
    }

    public class OpenImage {
        @JavascriptInterface
        public void getImage(String img) {
//            点击图片传递到下一个界面，
            Logger.e("getImageView");
            ArrayList<String> imgArray = new ArrayList<>();
            imgArray.add(img);
            startActivity(new Intent(DetailInfoActivity.this, PictureInfoActivity.class).putStringArrayListExtra("pic_url", imgArray));
            overridePendingTransition(R.anim.activity_in, R.anim.activity2_out);
        }
    }


    /**
     * Sets the tip to the loading state.
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    /**
     * Sets the tip to the finished state.
     */
    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    /**
     * Sets the tip to serverError; the reloading callback set in initView resends body.
     */
    public void showNetErrot() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.serverError);
    }

    /**
     * Shows a toast for a failed zan request.
     */
    public void zanError() {
        ToastUtils.getBottomToast(this, "服务器出错");
    }

    /**
     * On 200, a comment zan adds the comment id to zanlist and raises its count by one (4 becomes
     * 5). An article zan switches the bottom button to the solid style and sets zan, which blocks
     * further article zan requests.
     */
    public void zanSuccess(ZanResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            if (itemZan) {
                zanlist.add(dateBean.getComment().get(itemZanPosition).get_id());
                int count = dateBean.getComment().get(itemZanPosition).getZan() + 1;
                dateBean.getComment().get(itemZanPosition).setZan(count);
                adapter.notifyDataSetChanged();
            } else {
                text_zan.setText(getString(R.string.zan_solid));
                text_zan.setTextColor(getResources().getColor(R.color.yellow));
                zan = true;
            }
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * On 200, shows the followed style and sets followToauthor, so the next tap sends the cancel
     * request; 403 shows the server message.
     */
    public void attentionSuccess(AttentionResult result) {
        String token = result.getToken();
        TokenUtils.saveToken(mACache, token);
        if (result.getCode() == 200) {
            detailInfoAttention.setText(getString(R.string.isAttention));
            detailInfoAttention.setTextColor(getResources().getColor(R.color.white));
            detailInfoAttention.setBackgroundResource(R.drawable.border_gray_circle);
            followToauthor = true;
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * On 200, shows the unfollowed style and clears followToauthor, so the next tap sends the
     * attention request again.
     */
    public void cancelAttenSuccess(AttentionResult result) {
        String token = result.getToken();
        TokenUtils.saveToken(mACache, token);
        if (result.getCode() == 200) {
            detailInfoAttention.setText(getString(R.string.attention));
            detailInfoAttention.setTextColor(getResources().getColor(R.color.black_5));
            detailInfoAttention.setBackgroundResource(R.drawable.border_red_circle);
            followToauthor = false;
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * On 200, sets mark and updates the labels of the most recent options popup, so the next tap
     * there sends a cancel.
     */
    public void collectSuccess(CollectResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(this, result.getDate().getMessage());
            mark = true;
            text_collect.setText(getString(R.string.collect_not));
            collect_heart.setText(R.string.collect_heart_red);
            collect_heart.setTextColor(getResources().getColor(R.color.blood_red));
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * On 200, clears mark and restores the plain collect labels in the most recent popup.
     */
    public void cancelCollectSuccess(CollectResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(this, result.getDate().getMessage());
            mark = false;
            text_collect.setText(getString(R.string.collect));
            collect_heart.setText(R.string.collect_heart);
            collect_heart.setTextColor(getResources().getColor(R.color.black_font));
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * Shows the server's message for a report: the date message on 200, the top-level message on
     * 403.
     */
    public void reportSuccess(ReportResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(this, result.getDate().getMessage());
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }
    /**
     * Shows the server's message for a transpond: the date message on 200, the top-level message
     * on 403.
     */
    public void reprintSuccess(ReprintResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(this, result.getDate().getMessage());
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }
}
