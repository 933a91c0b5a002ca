/*
 * Shows one discount promotion and its comment thread, and sends the user's comments, replies,
 * likes, collects, reports and reprints. initView builds a request from the cached token and the
 * intent's "id" extra and asks the presenter for the promotion. The presenter answers through
 * returnDiscountInfo, which stores promotion, fills the header, writes the article HTML to a local
 * file for the WebView, and fetches the first comment page through Retrofit. That page lands in
 * addHotDiscuss1 and fills dateBean and the expandable list. Later actions are prepared locally in
 * fields such as commentBean, mPosition and itemZanPosition, sent through the presenter, and
 * applied to dateBean or the bottom bar by the matching ...Success callback. Every callback first
 * saves the token returned by the server into ACache.
 */
package com.mimetra.toydb.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.MyView.ShareView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.adapter.MyExpandableListAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.SendMessageBody;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.bean.SendReplyBody;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.client.RetrofitClient;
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
import com.mimetra.toydb.model.discount.bean.DiscountInfoBody;
import com.mimetra.toydb.model.discount.bean.DiscountInfoResult;
import com.mimetra.toydb.presenter.Discount.DiscountPresenter;
import com.mimetra.toydb.presenter.Discount.impl.DiscountPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.AndroidToJs;
import com.mimetra.toydb.utils.CopyUtil;
import com.mimetra.toydb.utils.DisplayUtil;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.PermissionsUtils;
import com.mimetra.toydb.utils.SaveHtmlUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the more-actions popup and the report dialog, and as the reply,
 * like and nested-reply listener of the comment adapter.
 */
public class DiscountsInfoActivity extends BaseActivity
        implements View.OnClickListener, MyExpandableListAdapter.OnReplyClickListener,
        MyExpandableListAdapter.OnZanClickListener,
        MyExpandableListAdapter.OnMoreRelyClickListener {
    @BindView(R.id.discounts_back)
    TextView back;
    @BindView(R.id.discounts_info_title)
    TextView discountsInfoTitle;
    @BindView(R.id.discounts_info_time)
    TextView discountsInfoTime;
    @BindView(R.id.discounts_info_webView)
    WebView discountsInfoWebView;
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.imageClick)
    ImageView imageClick;
    @BindView(R.id.discounts_info_editText)
    EditText discountsInfoEditText;
    @BindView(R.id.discounts_send)
    TextView send;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.discounts_info_scrollView)
    ScrollView scrollView;
    @BindView(R.id.hot_item_all)
    LinearLayout hotItemAll;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.hot_progress)
    ProgressBar progress;
    @BindView(R.id.discounts_info_count)
    TextView discountsInfoCount;
    @BindView(R.id.discounts_info_zanCount)
    TextView discountsInfoZanCount;
    @BindView(R.id.discounts_info_bottomZan)
    TextView text_zan;
    @BindView(R.id.linear_three)
    LinearLayout linear_three;
    /**
     * The three popup views below are looked up again each time onClickMore opens the popup.
     * collectSuccess and cancelCollectSuccess write to whichever instances were looked up last.
     */
    LinearLayout collect;
    TextView collect_heart;
    TextView text_collect;
    Boolean isCollect = false;
    @BindView(R.id.noDiscuss)
    LinearLayout noDiscuss;
    /**
     * 折叠的列表的适配器
     */
    MyExpandableListAdapter adapter;
    private DiscountPresenter presenter;
    /**
     * Whether the user has collected this promotion. It is set by returnDiscountInfo and flipped
     * by the collect callbacks, and it decides whether a collect tap adds or removes.
     */
    private boolean mark;
    /**
     * Null until returnDiscountInfo gets a 200 result. Most actions dereference it without a
     * check; only onClickMore guards against null.
     */
    private DiscountInfoResult.DateBean.PromotionBean promotion;
    /**
     * The first comment page. Later pages and newly sent comments and replies are added to its
     * comment list in place, so the adapter, which is built on this same object, sees them.
     */
    private DiscussResult.DateBean dateBean;
    /**
     * Ids of comments the user has liked. zanSuccess appends a comment id here after a successful
     * comment like.
     */
    private List<String> zanlist;
    // 评论列表分页时间
    private String comment_list_lasttime;
    private DiscussBody discussBody;
    /**
     * Holds the value from onNext until onComplete passes it on to addHotDiscuss1.
     */
    private DiscussResult mDiscussResult;
    private ACache mACache;
    /**
     * A comment built locally before sending. sendMessageSuccess inserts it into the list only
     * when the server returns 200.
     */
    private DiscussResult.DateBean.CommentBean commentBean;
    /**
     * A reply built locally before sending. sendReplySuccess inserts it under the comment at
     * mPosition.
     */
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;
    /**
     * Whether the user has liked the promotion itself. When it is true, onClickZan sends nothing.
     */
    private boolean zan1;
    // 输入法管理器
    InputMethodManager im;
    EditText editText;
    AlertDialog dialog;
    AlertDialog dialog_report;
    AlertDialog dialog_transpond;
    EditText edit_transpond;
    // 回复哪条评论的位置
    private int mPosition = -1;
    // 回复评论的评论
    private boolean m_bMoreReply = false;
    // 防止多次获取数据
    private boolean flag = true;
    private String m_WillToUserNice, m_WillToUserId;
    /**
     * Created with the activity, so it posts its delayed runnables to the UI thread's queue.
     */
    Handler handler = new Handler();
    /**
     * Tells zanSuccess which like just succeeded: true for a comment at itemZanPosition, false for
     * the promotion.
     */
    boolean itemZan = false;
    int itemZanPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the @BindView fields are looked up
        // in the inflated layout.
        setContentView(R.layout.activity_discounts_info);
        ButterKnife.bind(this);
        //输入法模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();

    }

    private void initView() {
        // Script is enabled and an AndroidToJs bridge is exposed to page scripts under the name
        // "toyDB", so the local article page can call back into the app.
        discountsInfoWebView.getSettings().setJavaScriptEnabled(true);
        discountsInfoWebView.addJavascriptInterface(new AndroidToJs(this), "toyDB");
        im = MySingle.getApplication().getInputMethodManager(this);
        Intent intent = getIntent();
        presenter = new DiscountPresenterImpl(this);
        mACache = ACache.get(this);
        // The body is built once with the token cached at this moment. The reload listener resends
        // this same body, even if later responses have saved a newer token.
        DiscountInfoBody body = new DiscountInfoBody(TokenUtils.getToken(mACache), intent.getStringExtra("id"));
        presenter.loadDiscountInfo(GsonUtil.toJson(body));
        // 点击加载
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reUpload() {
            }

            @Override
            public void reloading() {
                Log.i("***wzy***", "reloading()");
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                // Reload switches the tip back to its loading state and repeats the initial detail
                // request. A success goes through returnDiscountInfo again.
                presenter.loadDiscountInfo(GsonUtil.toJson(body));
            }

            @Override
            public void onBack() {
                finish();
            }
        });

    }

    /**
     * 给控件添加监听事件
     */
    private void addAllOnClick() {
        // 给输入框添加点击事件,定义点击评论的index为-1
        discountsInfoEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input directly always switches it back to a new top-level comment,
                // dropping any reply target chosen earlier.
                mPosition = -1;
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is checked, so a fling that reaches the bottom without further
                // finger movement does not trigger the load.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        //内容的总高度
                        int measuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                        //滑动的高度
                        int scrollViewY = scrollView.getScrollY();
                        //scrollView的高度
                        int height = scrollView.getHeight();
                        // 当第一次滚动到接近底部时，开始加载评论
                        if (flag) {
                            // The remaining distance is content height minus the bottom edge of
                            // the visible area. For example, 5000 - (2800 + 1200) = 1000, which
                            // loads the page once 1000 <= screenHeight.
                            if (measuredHeight - (scrollViewY + height) <= screenHeight) {
                                flag = false;
                                comment_list_lasttime = null;
                                // A null last time asks for the first page of promotion comments.
                                // That request goes through the presenter, not postDiscuss.
                                discussBody = new DiscussBody(TokenUtils.getToken(mACache), "promotion", promotion.get_id(),
                                        comment_list_lasttime);
                                presenter.loadPostDiscuss(GsonUtil.toJson(discussBody));
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }


    public void returnDiscountInfo(DiscountInfoResult result) {
        // The token is saved before the code is checked, so it is updated even on failure. Any
        // code other than 200 leaves the screen unfilled.
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            promotion = result.getDate().getPromotion();
            mark = result.getDate().isMarked();
            zan1 = result.getDate().isZan();
            addDataToView();
            // addDataToView runs first because addAllOnClick's scroll listener depends on the
            // promotion and on the comment request started there.
            addAllOnClick();
        }

    }

    private void addDataToView() {
        Log.i("***wzy***", "addDataToView()");
        discountsInfoTitle.setText(promotion.getTitle());
        discountsInfoTime.setText(getString(R.string.day_time, GTMToLocal.gtmToLocal(promotion.getCreateTime())));
        discountsInfoCount.setText(getString(R.string.read_count, promotion.getPageviews()));
        discountsInfoZanCount.setText(getString(R.string.zan_count, promotion.getZan()));
        // Only the liked look is applied here. The unliked look is whatever the layout defines.
        if (zan1) {
            text_zan.setText(getString(R.string.zan_solid));
            text_zan.setTextColor(getResources().getColor(R.color.yellow));
        }
        //监听页面高度变化，键盘弹出隐藏
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // 当软件盘隐藏时
                if (bottom != 0 && oldBottom != 0 && oldBottom - r.bottom - DisplayUtil.getSoftButtonsBarHeight(DiscountsInfoActivity.this) <= 0) {
                    if (send.getVisibility() == View.VISIBLE) {
                        send.setVisibility(View.GONE);
                        linear_three.setVisibility(View.VISIBLE);
                    }
                    //清空EditText的内容
                    discountsInfoEditText.setText(null);
                    discountsInfoEditText.setHint(R.string.discuss_text);
                } else {
                    // 当软件盘显示时
                    if (send.getVisibility() == View.GONE) {
                        send.setVisibility(View.VISIBLE);
                        linear_three.setVisibility(View.GONE);
                        // The reply hint is set only when a comment position was chosen through
                        // replyClick or moreRelyClick.
                        if (mPosition != -1) {
                            discountsInfoEditText.setHint("回复内容");
                        }
                    }
                }
            }
        });
        String article = promotion.getArticle();
        try {
            // The article HTML is written to local storage and loaded as a file URL. Links inside
            // it then arrive with the file scheme, which shouldOverrideUrlLoading keeps in the
            // WebView.
            String path = SaveHtmlUtil.saveHtmlToLocal(DiscountsInfoActivity.this, article);
            String url = "file://" + path;
            discountsInfoWebView.loadUrl(url);
        } catch (Exception e) {
            // On a write failure the error is only logged, and the WebView stays empty.
            Log.e("=====", "HTML文件写入异常");
            e.printStackTrace();
        }
        // 设置webViewClient
        discountsInfoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // File links load inside the WebView. Any other scheme is handed to an ACTION_VIEW
                // intent, and returning true stops the WebView from navigating there itself. If no
                // app can open the link, the failure is only logged.
                Uri uri = Uri.parse(url);
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        Log.e("=====", "无法打开链接");
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load instead of proceeding.
                handler.cancel();
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {


                // Consuming group clicks stops the list from collapsing the groups that are
                // expanded after the adapter is set.
                return true;
            }
        });

        // The first comment page is fetched directly through Retrofit in postDiscuss, not through
        // the presenter, and its result goes to addHotDiscuss1.
        comment_list_lasttime = null;
        DiscussBody body = new DiscussBody(TokenUtils.getToken(mACache), "promotion", promotion.get_id(),
                comment_list_lasttime);
        postDiscuss(body);
    }

    public void addHotDiscuss(DiscussResult discussResult) {
        Log.i("***wzy***", "addHotDiscuss()");
    }

    /**
     * Handles a comment page. A null comment_list_lasttime is treated as the first page, which
     * replaces dateBean and zanlist; otherwise the page's comments are appended to the existing
     * list.
     */
    public void addHotDiscuss1(DiscussResult discussResult) {
        Log.i("***wzy***", "addHotDiscuss1()");
        // The loading row is hidden before the token is saved and the code is checked, so it
        // disappears even when the code is not 200.
        loading.setVisibility(View.GONE);
        String token = discussResult.getToken();
        TokenUtils.saveToken(mACache, token);
        if (discussResult.getCode() == 200) {
            if (comment_list_lasttime == null) {
                dateBean = discussResult.getDate();
                zanlist = discussResult.getDate().getZanlist();
                // The list is shown 3000 ms later. The adapter exists only after this runnable has
                // run, or after sendMessageSuccess has created it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hotItemAll.setVisibility(View.VISIBLE);
                        if (dateBean.getComment() != null && dateBean.getComment().size() != 0) {
                            Log.i("***wzy***", "GONE");
                            noDiscuss.setVisibility(View.GONE);
                            adapter = new MyExpandableListAdapter(DiscountsInfoActivity.this, dateBean);
                            listView.setAdapter(adapter);
                            // Right after setAdapter every group is collapsed, so getCount equals
                            // the group count. Each group is then expanded, which shows all
                            // replies.
                            int groupCount = listView.getCount();
                            for (int i = 0; i < groupCount; i++) {
                                listView.expandGroup(i);
                            }
                            adapter.setOnReplyClickListener(DiscountsInfoActivity.this);
                            adapter.setOnZanClickListener(DiscountsInfoActivity.this);
                            adapter.setOnMoreRelyClickListener(DiscountsInfoActivity.this);
                        } else {
                            noDiscuss.setVisibility(View.VISIBLE);
                            Log.i("***wzy***", "VISIBLE");
                        }
                    }
                }, 3000);
            } else {
                List<DiscussResult.DateBean.CommentBean> commentBeanList = discussResult.getDate().getComment();
                if (commentBeanList != null && commentBeanList.size() != 0) {
                    // Appends to the same list the adapter holds, so notifyDataSetChanged is
                    // enough to show the new page.
                    dateBean.getComment().addAll(commentBeanList);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.getBottomToast(this, "没有更多评论了");
                }
            }
        }
    }

    /**
     * The request body is the JSON of the DiscussBody. onNext keeps the response and onComplete
     * hands it to addHotDiscuss1.
     */
    private void postDiscuss(DiscussBody body) {
        RetrofitClient.getInstance(this).create(ApiService.class).postDiscuss(GsonUtil.toJson(body))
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
                        Log.e("=====", String.valueOf(e.getMessage()));
                        // An error hides the loading row and puts the loading tip into its
                        // server-error state, which offers the reload that repeats the detail
                        // request.
                        loading.setVisibility(View.GONE);
                        showNetErrot();
                    }

                    @Override
                    public void onComplete() {
                        addHotDiscuss1(mDiscussResult);
                    }
                });
    }

    @Override
    public void replyClick(View view, int position) {
        // A reply to a top-level comment, so the nested-reply target is dropped and sendDiscuss
        // replies to the comment's author.
        m_bMoreReply = false;
        mPosition = position;
        discountsInfoEditText.setFocusable(true);
        discountsInfoEditText.setFocusableInTouchMode(true);
        discountsInfoEditText.requestFocus();
        // This toggles the keyboard, so if the keyboard is already open, a reply tap closes it
        // instead.
        im.toggleSoftInputFromWindow(discountsInfoEditText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void moreRelyClick(View view, int nParentPosition, int nChildPosition, String strToUserId, String strRelyId, String strRelyNick) {
        // A reply to a reply is still attached to the parent comment at nParentPosition, but
        // sendDiscuss addresses it to the user from strRelyId and strRelyNick.
        m_bMoreReply = true;
        mPosition = nParentPosition;
        m_WillToUserId = strRelyId;
        m_WillToUserNice = strRelyNick;
        discountsInfoEditText.setFocusable(true);
        discountsInfoEditText.setFocusableInTouchMode(true);
        discountsInfoEditText.requestFocus();
        im.toggleSoftInputFromWindow(discountsInfoEditText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void zanClick(View view, int position) {
        // Marks this as a comment like before the login check, so zanSuccess updates the comment
        // rather than the bottom bar.
        itemZan = true;
        Gson gson = new Gson();
        // The logged-in user is read from the JSON cached under "userInfo". A null result means no
        // user is cached, so the login dialog is shown instead.
        LoginInfo.DateBean user_info_bean = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        if (user_info_bean == null) {
            new LoginDialog(this).show();
            return;
        }
        // Liking one's own comment is refused locally and never sent.
        if (user_info_bean.getId().equals(dateBean.getComment().get(position).getPublishUser().get_id())) {
            ToastUtils.getBottomToast(DiscountsInfoActivity.this, "不可以给自己点赞哦");
        } else {
            // The position is remembered because zanSuccess needs it to find the comment whose
            // count it increments.
            itemZanPosition = position;
            String publishedUserId = dateBean.getComment().get(position).getPublishUser().get_id();
            String upTargetId = dateBean.getComment().get(position).get_id();
            String con = dateBean.getComment().get(position).getCommentContent();
            ZanBody body = new ZanBody(TokenUtils.getToken(mACache), publishedUserId, "comment", upTargetId, con);
            presenter.loadPostZan(GsonUtil.toJson(body));
        }
    }

    @OnClick({R.id.discounts_back, R.id.discounts_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discounts_back:
                finish();
                break;
            case R.id.discounts_send:
                sendDiscuss();
                break;
        }
    }

    private void sendDiscuss() {
        String comment = discountsInfoEditText.getText().toString();
        // Only completely empty text is refused. Whitespace-only input is sent.
        if (TextUtils.isEmpty(comment)) {
            // 评论内容为空时提示用户
            ToastUtils.getBottomToast(DiscountsInfoActivity.this, getResources().getString(R.string.content_null));
        } else {
            Gson gson = new Gson();
            LoginInfo.DateBean user_info_bean = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
            if (user_info_bean == null) {
                new LoginDialog(this).show();
                return;
            }
            // 先将要发送的评论准备好，成功后加入数据进行渲染
            if (mPosition == -1) {
                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(comment);
                // The timestamp is the device's current date, not a time from the server.
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                commentBean.setPublishUser(new DiscussResult.DateBean.CommentBean.PublishUserBean(user_info_bean.getId(), user_info_bean.getNick(), user_info_bean.getAvatar()));
                commentBean.setReply(true);
                SendMessageBody body = new SendMessageBody(TokenUtils.getToken(mACache), comment,
                        "promotion", promotion.get_id(), promotion.getAuthor().getId());
                presenter.loadSendMessage(GsonUtil.toJson(body));
            } else {
                // The default reply target is the author of the comment at mPosition. A nested
                // reply replaces it with the user stored by moreRelyClick.
                String strWillToUserId = dateBean.getComment().get(mPosition).getPublishUser().get_id();
                String strWillToUserNice = dateBean.getComment().get(mPosition).getPublishUser().getNick();
                if (m_bMoreReply) {
                    strWillToUserId = m_WillToUserId;
                    strWillToUserNice = m_WillToUserNice;
                }
                // 若回复的对象是当前用户自己,则提示用户不能回复自己的评论
                if (strWillToUserId.equals(user_info_bean.getId())) {
                    ToastUtils.getBottomToast(DiscountsInfoActivity.this, getResources().getString(R.string.reply_notto_self));
                    im.hideSoftInputFromWindow(discountsInfoEditText.getWindowToken(), 0);
                    return;
                } else {
                    commentreplyBean = new DiscussResult.DateBean.CommentBean.CommentreplyBean();
                    commentreplyBean.setReplyContent(comment);
                    commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean(strWillToUserId,
                            strWillToUserNice));
                    commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean(user_info_bean.getId(), user_info_bean.getNick()));
                    // The reply is sent against the id of the parent comment at mPosition,
                    // addressed to the chosen target user.
                    SendReplyBody body = new SendReplyBody(TokenUtils.getToken(mACache),
                            dateBean.getComment().get(mPosition).get_id(),
                            comment, strWillToUserId);
                    presenter.loadSendReply(GsonUtil.toJson(body));
                }
            }
            // Closing the keyboard after sending lets the layout listener clear the input and
            // restore the three-button bar once the window grows back.
            im.hideSoftInputFromWindow(discountsInfoEditText.getWindowToken(), 0);
        }

    }

    /**
     * On 200 the pending commentBean goes to the top of a non-empty list. An empty or missing list
     * is created first, and the adapter and listeners are built as in addHotDiscuss1. Codes other
     * than 200 and 403 are ignored.
     */
    public void sendMessageSuccess(SendMessageResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(DiscountsInfoActivity.this, result.getMessage());
            if (dateBean.getComment() != null && dateBean.getComment().size() != 0) {
                dateBean.getComment().add(0, commentBean);
                adapter.notifyDataSetChanged();
            } else {
                noDiscuss.setVisibility(View.GONE);
                if (dateBean.getComment() == null) {
                    dateBean.setComment(new ArrayList<DiscussResult.DateBean.CommentBean>());
                }
                dateBean.getComment().add(commentBean);
                adapter = new MyExpandableListAdapter(DiscountsInfoActivity.this, dateBean);
                listView.setAdapter(adapter);
                int groupCount = listView.getCount();
                for (int i = 0; i < groupCount; i++) {
                    listView.expandGroup(i);
                }
                adapter.setOnReplyClickListener(DiscountsInfoActivity.this);
                adapter.setOnZanClickListener(DiscountsInfoActivity.this);
                adapter.setOnMoreRelyClickListener(DiscountsInfoActivity.this);
            }
        } else if (result.getCode() == 403) {
            ToastUtils.getBottomToast(DiscountsInfoActivity.this, result.getMessage());
        }
    }

    public void sendReplySuccess(SendMessageResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            // mPosition is read when the response arrives, so a reply target changed in between
            // would receive the reply. The new reply is shown first under that comment.
            dateBean.getComment().get(mPosition).getCommentreply().add(0, commentreplyBean);
            adapter.notifyDataSetChanged();
            ToastUtils.getBottomToast(DiscountsInfoActivity.this, result.getMessage());
        } else if (result.getCode() == 403) {
            ToastUtils.getBottomToast(DiscountsInfoActivity.this, result.getMessage());
        }
    }

    /*
    * 更多操作弹窗
    * */
    public void onClickMore(View view) {
        takeVideoFromHome();

        // This is the only action that checks for a loaded promotion before using it.
        if (promotion == null) {
            ToastUtils.getBottomToast(this, "没数据");
        } else {
            View inflate = LayoutInflater.from(this).inflate(R.layout.popup_window1, null);
            dialog = MyDialog.showDialog(this, inflate);
            collect = (LinearLayout) inflate.findViewById(R.id.dialog_collect);
            text_collect = (TextView) inflate.findViewById(R.id.text_collect);
            collect_heart = (TextView) inflate.findViewById(R.id.collect_heart);
            // The collect row's text and heart show the current mark state, which onClick uses to
            // choose collect or cancel.
            if (mark) {
                text_collect.setText(getString(R.string.collect_not));
                collect_heart.setText(getString(R.string.collect_heart_red));
                collect_heart.setTextColor(getResources().getColor(R.color.blood_red));
            } else {
                text_collect.setText(getString(R.string.collect));
                collect_heart.setText(getString(R.string.collect_heart));
                collect_heart.setTextColor(getResources().getColor(R.color.black_font));
            }
            LinearLayout transpond = (LinearLayout) inflate.findViewById(R.id.dialog_transpond);
            LinearLayout report = (LinearLayout) inflate.findViewById(R.id.dialog_report);
            LinearLayout copy = (LinearLayout) inflate.findViewById(R.id.dialog_copy);
            // All four rows route to this activity's onClick, which tells them apart by view id.
            collect.setOnClickListener(this);
            transpond.setOnClickListener(this);
            report.setOnClickListener(this);
            copy.setOnClickListener(this);
            ShareView sv = (ShareView) inflate.findViewById(R.id.share_view);
            sv.setDialog(dialog);
            sv.setType("promotion");
            // Titles longer than 30 characters are shortened for sharing. For example, a
            // 45-character title becomes its first 30 characters followed by six dots.
            if (promotion.getTitle().length() > 30) {
                sv.setTitle(promotion.getTitle().substring(0, 30) + "......");
            } else {
                sv.setTitle(promotion.getTitle());
            }
            sv.setShareId(promotion.get_id());
            sv.setImg(promotion.getImg());
        }

    }

    // 权限检查
    private void takeVideoFromHome() {
        boolean isStorge = PermissionsUtils.checkReadStoragePermission(this);
        if (!isStorge) {

        }
    }

    @Override
    public void onClick(View view) {
        // Handles the popup rows and the report dialog's buttons. The reprint dialog uses its own
        // listeners, so a confirm click reaching this method always comes from the report dialog.
        switch (view.getId()) {
            case R.id.dialog_collect:
                CollectBody collectBody = new CollectBody(TokenUtils.getToken(mACache), "promotion",
                        promotion.get_id());
                // The request depends on mark: collected promotions get a cancel request, the
                // others a collect request. mark itself changes only in the success callbacks.
                if (mark) {
                    presenter.loadPostCancelCollect(GsonUtil.toJson(collectBody));
                } else {
                    presenter.loadPostCollect(GsonUtil.toJson(collectBody));
                }

                break;
            case R.id.dialog_transpond:
                clickTranspond();
                break;
            case R.id.dialog_report:
                View inflate = LayoutInflater.from(this).inflate(R.layout.report_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(inflate);
                dialog_report = builder.create();
                dialog_report.show();
                Window window = dialog_report.getWindow();
                // editText is this report dialog's input, which the confirm case reads later.
                editText = (EditText) inflate.findViewById(R.id.dialog_edit);
                editText.setHint("请输入要举报的内容");
                // 设置软键盘弹出模式
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                TextView cancel1 = (TextView) inflate.findViewById(R.id.dialog_cancel);
                TextView sure1 = (TextView) inflate.findViewById(R.id.toy_dialog_sure);
                cancel1.setOnClickListener(this);
                sure1.setOnClickListener(this);
                dialog_report.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // 隐藏软键盘并关闭更多操作弹窗
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.toy_dialog_sure:
                String content = editText.getText().toString();
                // An empty report is refused with a toast and the dialog stays open. Otherwise the
                // request is sent and the dialog is dismissed.
                if (!TextUtils.isEmpty(content)) {
                    ReportBody body = new ReportBody(TokenUtils.getToken(mACache), "promotion",
                            content, promotion.get_id(), promotion.getTitle());
                    presenter.loadReport(GsonUtil.toJson(body));
                    dialog_report.dismiss();
                } else {
                    ToastUtils.getBottomToast(DiscountsInfoActivity.this, "请输入举报内容");
                }
                break;
            case R.id.dialog_copy:
                CopyUtil.copyPath(this, "promotion", promotion.get_id());
                ToastUtils.getBottomToast(this, "复制成功");
                break;
            case R.id.dialog_cancel:
                dialog_report.dismiss();
                break;
            default:
                break;
        }
    }

    // 显示转发的视图
    private void clickTranspond() {
        // Reuses the report dialog layout with a different hint and its own click listeners, so
        // the activity's onClick never sees these buttons.
        View inflate = LayoutInflater.from(this).inflate(R.layout.report_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        dialog_transpond = builder.create();
        dialog_transpond.show();
        final Window window = dialog_transpond.getWindow();
        edit_transpond = (EditText) inflate.findViewById(R.id.dialog_edit);
        edit_transpond.setHint("请输入要转发内容");
        // 设置软键盘弹出模式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        TextView cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.toy_dialog_sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_transpond.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = edit_transpond.getText().toString();
                // The reprint payload carries the promotion id, the user's text, the image and the
                // title under type 1. If a put fails, the error is only printed and later keys are
                // left out.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", 1);
                    jsonObject.put("id", promotion.get_id());
                    jsonObject.put("content", content);
                    jsonObject.put("img", promotion.getImg());
                    jsonObject.put("title", promotion.getTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ReprintBody body = new ReprintBody(TokenUtils.getToken(mACache), content, jsonObject.toString());
                // The dialog is dismissed before the request is sent, and its dismiss listener
                // also closes the more-actions popup.
                dialog_transpond.dismiss();
                presenter.loadReprint(GsonUtil.toJson(body));

            }
        });
        dialog_transpond.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 隐藏软键盘并关闭更多操作弹窗
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                dialog.dismiss();
            }
        });
    }

    /*
    * 点赞
    * */
    public void onClickZan(View view) {
        // There is no unlike: once zan1 is true, further taps send nothing.
        if (!zan1) {
            // Clearing itemZan makes zanSuccess update the bottom like button instead of a
            // comment.
            itemZan = false;
            ZanBody body = new ZanBody(TokenUtils.getToken(mACache), promotion.getAuthor().getId(), "promotion",
                    promotion.get_id(), promotion.getTitle());
            presenter.loadPostZan(GsonUtil.toJson(body));
        }

    }

    /*
    * 购买
    * */
    public void onClickBuy(View view) {
        View buyView = LayoutInflater.from(this).inflate(R.layout.buy_window, null);
        MyDialog.showBuyDialog(this, buyView);
        RecyclerView recyclerView = (RecyclerView) buyView.findViewById(R.id.dialog_recyclerView);
        // The buy forms come from the loaded promotion, and the click listener below reads them by
        // adapter position.
        final List<DiscountInfoResult.DateBean.PromotionBean.BuyFormBean> buyForms = promotion.getBuyForm();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DialogAdapter dialogAdapter = new DialogAdapter(this, buyForms);
        recyclerView.setAdapter(dialogAdapter);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        //设置recyclerview的高度，超过3条显示滑动
        if (buyForms.size() > 3) {
            params.height = DisplayUtil.dip2px(245);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(params);
        // 条目点击事件
        dialogAdapter.setOnBuyItemClickListener(new DialogAdapter.OnBuyItemClickListener() {
            @Override
            public void onBuyItemClick(View view, int position) {
                // The buy link is opened through an ACTION_VIEW intent with the link parsed as
                // given.
                String webUrl = buyForms.get(position).getBuylink();
                Uri uri = Uri.parse(webUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /*
    * 点击屏幕空白区域隐藏软键盘
    * */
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
     * Besides closing the keyboard, this restores the three-button bar directly instead of waiting
     * for the layout listener.
     */
    private void hideInput(IBinder token) {
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            if (send.getVisibility() == View.VISIBLE) {
                send.setVisibility(View.GONE);
                linear_three.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the vertical position is compared, against the EditText's position in the window.
     * Example: top 1700 and height 120 give bottom 1820; a tap at y 1750 keeps the keyboard and a
     * tap at y 900 hides it.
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
                // 点击在输入框的纵向范围内时不隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        // 若焦点不是EditText则忽略
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused with the activity, so its page work follows the
        // activity's visible state.
        discountsInfoWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        discountsInfoWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        discountsInfoWebView.destroyDrawingCache();
        // The WebView is destroyed after super.onDestroy, when the activity no longer uses it.
        discountsInfoWebView.destroy();
    }

    public void serverError() {
        ToastUtils.getBottomToast(this, "服务器出错");
    }

    /**
     * On 200, a comment like records the comment id in zanlist, adds one to that comment's count
     * and refreshes the list. A promotion like switches the bottom button to its liked look and
     * sets zan1.
     */
    public void zanSuccess(ZanResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            if (itemZan) {
                zanlist.add(dateBean.getComment().get(itemZanPosition).get_id());
                int zan = dateBean.getComment().get(itemZanPosition).getZan();
                zan++;
                dateBean.getComment().get(itemZanPosition).setZan(zan);
                adapter.notifyDataSetChanged();
            } else {
                text_zan.setText(getString(R.string.zan_solid));
                text_zan.setTextColor(getResources().getColor(R.color.yellow));
                zan1 = true;
            }
        } else if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * The popup views set in onClickMore are updated, so this assumes the popup was opened before
     * the collect request was sent.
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
        // 403 is checked separately, and any other failure code gives no feedback.
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * Mirrors collectSuccess: on 200 it clears mark and puts back the popup's unfilled heart and
     * label.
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
     * Shows the server's message on 200 and on 403; any other code only updates the stored token.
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

    public void reprintSuccess(ReprintResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(this, result.getDate().getMessage());
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * Presenter-facing hooks that map request progress onto the three states of the loading tip.
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void showNetErrot() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.serverError);
    }

    /**
     * Fills the buy dialog's list from buy forms. The adapter itself is the click listener of
     * every row's button and forwards the clicked position to one OnBuyItemClickListener.
     */
    public static class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.MyViewHolder> implements View.OnClickListener {
        private Context mContext;
        private List<DiscountInfoResult.DateBean.PromotionBean.BuyFormBean> list;
        private LayoutInflater layoutInflater;
        private OnBuyItemClickListener onBuyItemClickListener;

        public DialogAdapter(Context context, List<DiscountInfoResult.DateBean.PromotionBean.BuyFormBean> buyForms) {
            list = buyForms;
            mContext = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.buy_item, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The image load takes 0 as its last argument.
            ImageUtil.loadImage(mContext, list.get(position).getBuyimg(), holder.buyItemImage, 0);
            holder.buyItemTitle.setText(list.get(position).getBuyname());
            // Price and source are formatted through string resources that take the raw values as
            // arguments.
            holder.buyItemPrice.setText(mContext.getString(R.string.buy_cost, list.get(position).getBuycost()));
            holder.buyItemSource.setText(mContext.getString(R.string.buy_source, list.get(position).getBuysource()));
            holder.buyItem.setOnClickListener(this);
            // The position is stored on the button at every bind, so a recycled row reports its
            // current position, not an old one.
            holder.buyItem.setTag(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.buy_item_image)
            ImageView buyItemImage;
            @BindView(R.id.buy_item_title)
            TextView buyItemTitle;
            @BindView(R.id.buy_item_price)
            TextView buyItemPrice;
            @BindView(R.id.buy_item_source)
            TextView buyItemSource;
            @BindView(R.id.buy_item)
            Button buyItem;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Binding through ButterKnife fills the fields below from itemView using the
                // matching ViewBinding class.
                ButterKnife.bind(this, itemView);
            }
        }

        //recyclerview条目点击事件
        public interface OnBuyItemClickListener {
            void onBuyItemClick(View view, int position);
        }

        public void setOnBuyItemClickListener(OnBuyItemClickListener l) {
            this.onBuyItemClickListener = l;
        }

        @Override
        public void onClick(View v) {
            if (onBuyItemClickListener != null) {
                // The position is read back from the tag set in onBindViewHolder. With no listener
                // set, clicks are ignored.
                onBuyItemClickListener.onBuyItemClick(v, (int) v.getTag());
            }
        }
    }

}
