/*
 * Shows the discussion thread for one toy, whose id comes in the "toyid" intent extra, and lets
 * the user post comments, reply to them and like them. Each action builds a body bean, serializes
 * it with GsonUtil and passes it to the ToyToOtherPresenter. Results come back through returnData,
 * zanSuccess, sendMessageSuccess and sendReplySuccess, which first store the returned token and
 * then act on code 200 or toast the message on 403. The field dateBean holds the loaded thread and
 * is changed in place, so the adapter built on it only needs notifyDataSetChanged. One input bar
 * serves both comments and replies, and replyPosition decides which one sendDiscuss sends.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.adapter.MyExpandableListAdapter;
import com.mimetra.toydb.bean.SendMessageBody;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.bean.SendReplyBody;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.model.bean.DiscussBody;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ZanBody;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.presenter.toy.ToyToOtherPresenter;
import com.mimetra.toydb.presenter.toy.impl.ToyToOtherPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.DisplayUtil;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both adapter listener interfaces so that reply and like taps on list rows come back
 * here with the row's group position.
 */
public class HotDiscountsActivity extends BaseActivity implements MyExpandableListAdapter.OnReplyClickListener, MyExpandableListAdapter.OnZanClickListener {

    private static final String TAG = "HotDiscountsActivity";
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.hot_discuss_editText)
    EditText hotDiscussEditText;
    @BindView(R.id.hot_discuss_send)
    TextView hotDiscussSend;
    @BindView(R.id.hot_discuss_ll)
    LinearLayout hotDiscussLl;
    @BindView(R.id.noDiscuss)
    LinearLayout not_discuss;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    private ACache mACache;
    private String toyid;
    private String title;
    private ToyToOtherPresenter presenter;
    /**
     * Request body for loading the thread; it is rebuilt before each load so the current token and
     * lastTime go out.
     */
    private DiscussBody body;
    /**
     * The loaded thread, assigned only on a first-page result and then changed in place by
     * appended pages, new comments, new replies and like counts.
     */
    private DiscussResult.DateBean dateBean;
    MyExpandableListAdapter adapter4;
    /**
     * Paging cursor; null marks a first-page load, both in the request body and in the branch
     * returnData takes.
     */
    private String lastTime;
    InputMethodManager im;
    /**
     * Comment built by sendDiscuss from the typed text and the logged-in user; it joins the list
     * only when sendMessageSuccess receives code 200.
     */
    private DiscussResult.DateBean.CommentBean commentBean;
    /**
     * Reply built by sendDiscuss and added to replyComment's reply list only after
     * sendReplySuccess receives code 200.
     */
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;
    /**
     * Holds the comment object rather than its index, so the reply is attached to that comment
     * even if comments were inserted before it while the request was pending.
     */
    private DiscussResult.DateBean.CommentBean replyComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_discounts);
        ButterKnife.bind(this);
        // Input method manager used to toggle the keyboard in setEditText and to hide it after
        // sending or after a touch outside the input.
        im = MySingle.getApplication().getInputMethodManager(this);

        title1Name.setText(R.string.hot_discuss);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        toyid = intent.getStringExtra("toyid");
        title = intent.getStringExtra("title");
        presenter = new ToyToOtherPresenterImpl(this);

        mACache = ACache.get(this);
        lastTime = null;
        // First-page request: lastTime is null here, so returnData treats the answer as the start
        // of the thread.
        body = new DiscussBody(TokenUtils.getToken(mACache), "toy", toyid, lastTime);
        presenter.loadToyToDis(GsonUtil.toJson(body), true);

        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reUpload() {

            }

            @Override
            public void reloading() {
                // On retry the loading state is shown again and the request is rebuilt, so it uses
                // the newest stored token and the current lastTime.
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                body = new DiscussBody(TokenUtils.getToken(mACache), "toy", toyid, lastTime);
                presenter.loadToyToDis(GsonUtil.toJson(body), true);
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    public void returnData(DiscussResult discussResult) {
        // The token is saved before the code is checked, so a 403 answer also replaces the stored
        // token.
        TokenUtils.saveToken(mACache, discussResult.getToken());

        if (discussResult.getCode() == 200) {
            // A null lastTime means this answer is the first page, so it replaces dateBean instead
            // of extending it.
            if (lastTime == null) {
                dateBean = discussResult.getDate();
                // When the thread is empty, adapter4 is still null, so initListener attaches only
                // the keyboard listener. The adapter is created later by sendMessageSuccess when
                // the first comment is posted.
                if (dateBean.getComment() == null || dateBean.getComment().size() == 0) {
                    not_discuss.setVisibility(View.VISIBLE);
                    initListener();
                } else {
                    not_discuss.setVisibility(View.GONE);
                    initView();
                }
            } else {
                // A later page is appended to the end of the existing list. If no adapter exists
                // yet, because the first page was empty, the page is not shown.
                List<DiscussResult.DateBean.CommentBean> commentBeans = discussResult.getDate().getComment();
                if (commentBeans == null || commentBeans.size() == 0) {
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                } else {
                    if (adapter4 != null && dateBean.getComment() != null) {
                        dateBean.getComment().addAll(commentBeans);
                        adapter4.notifyDataSetChanged();
                    }
                }
            }
        }
        if (discussResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, discussResult.getMessage());
        }
    }

    private void initView() {
        adapter4 = new MyExpandableListAdapter(this, dateBean);
        listView.setAdapter(adapter4);

        // 使得listView下面的box展开
        int x = listView.getCount();
        for (int i = 0; i < x; i++) {
            listView.expandGroup(i);
        }
        initListener();
    }

    private void initListener() {
        //回复点击监听
        if (adapter4 != null) {
            adapter4.setOnReplyClickListener(this);
            adapter4.setOnZanClickListener(this);
        }

        //软键盘监听
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //判断窗口可见区域大小
                Rect r = new Rect();
                //获取当前页面窗口的显示范围
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //虚拟键盘的高度
                if ((oldBottom != 0 && bottom != 0) && (oldBottom - r.bottom - DisplayUtil.getSoftButtonsBarHeight(HotDiscountsActivity.this)) <= 0) {
                    //键盘隐藏
                    hotDiscussLl.setVisibility(View.GONE);
                    // Clearing the text and dropping focus when the keyboard goes away discards
                    // any unsent draft and keeps the hidden field from taking input.
                    hotDiscussEditText.setText(null);
                    hotDiscussEditText.setFocusable(false);
                } else {
                    //键盘呼出
                    hotDiscussLl.setVisibility(View.VISIBLE);
                    hotDiscussEditText.setFocusable(true);
                    hotDiscussEditText.setFocusableInTouchMode(true);
                    hotDiscussEditText.requestFocus();
                }
            }
        });
    }

    /**
     * -1 means the next send posts a new comment; any other value is the index in
     * dateBean.getComment() of the comment being answered.
     */
    int replyPosition = -1;
    boolean itemZan = false;
    /**
     * Index of the comment whose like request is pending; zanSuccess reads it to update that row.
     */
    int itemZanPosition = -1;

    @Override
    public void replyClick(View view, int position) {
        setEditText(position);
    }

    @Override
    public void zanClick(View view, int position) {
        itemZan = true;
        Gson gson = new Gson();
        // "userInfo" is the JSON that LoginActivity stores on login; when it is missing, fromJson
        // yields null and the login dialog is shown instead.
        LoginInfo.DateBean user = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        if (user == null) {
            new LoginDialog(this).show();
            return;
        }
        // Compares the current user's id with the comment author's id, so users cannot like their
        // own comments.
        if (user.getId().equals(dateBean.getComment().get(position).getPublishUser().get_id())) {
            ToastUtils.getBottomToast(this, "不可以给自己点赞哦");
        } else {
            itemZanPosition = position;
            String tocommentuserId = dateBean.getComment().get(position).getPublishUser().get_id();
            String commentId = dateBean.getComment().get(position).get_id();
            ZanBody body = new ZanBody(TokenUtils.getToken(mACache), tocommentuserId,
                    "comment", commentId, dateBean.getComment().get(position).getCommentContent());
            presenter.loadPostZan(GsonUtil.toJson(body));
        }
    }

    public void zanSuccess(ZanResult zanResult) {
        TokenUtils.saveToken(mACache, zanResult.getToken());
        if (zanResult.getCode() == 200) {
            // Uses the index that zanClick stored. It records the comment id in the thread's like
            // list and raises its count by one, so the row updates without reloading the thread.
            dateBean.getZanlist().add(dateBean.getComment().get(itemZanPosition).get_id());
            int zanNum = dateBean.getComment().get(itemZanPosition).getZan();
            dateBean.getComment().get(itemZanPosition).setZan(++zanNum);
            adapter4.notifyDataSetChanged();
        }

        if (zanResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, zanResult.getMessage());
        }
    }

    @OnClick({R.id.title1_back, R.id.hot_discuss_send, R.id.hot_discuss_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.hot_discuss_button:
                hotDiscussEditText.setHint(getString(R.string.discuss_text));
                // Position -1 sets up the input for a new top-level comment rather than a reply.
                setEditText(-1);
                break;
            case R.id.hot_discuss_send:
                sendDiscuss();
                break;
        }
    }

    private void sendDiscuss() {
        String content = hotDiscussEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getBottomToast(this, getResources().getString(R.string.content_null));
        } else {
            Gson gson = new Gson();
            // This local dateBean is the logged-in user and hides the field of the same name;
            // this.dateBean below refers to the thread.
            LoginInfo.DateBean dateBean = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
            if (dateBean == null) {
                new LoginDialog(this).show();
                return;
            }
            if (replyPosition == -1) {     //发送留言
                // Built before the request so the list can show it at once on success, with the
                // current time and the user's id, nick and avatar.
                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(content);
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                commentBean.setPublishUser(new DiscussResult.DateBean.CommentBean.PublishUserBean(
                        dateBean.getId(), dateBean.getNick(), dateBean.getAvatar()));
                commentBean.setReply(true);
                SendMessageBody body = new SendMessageBody(TokenUtils.getToken(mACache), content, "toy", toyid, null);
                presenter.loadToySendMessage(GsonUtil.toJson(body));
            } else {              //回复留言
                // Replying to one's own comment sends nothing and only closes the keyboard.
                if (this.dateBean.getComment().get(replyPosition).getPublishUser().get_id().equals(dateBean.getId())) {
                    im.hideSoftInputFromWindow(hotDiscussEditText.getWindowToken(), 0);
                    return;
                }
                commentreplyBean = new DiscussResult.DateBean.CommentBean.CommentreplyBean();
                replyComment = this.dateBean.getComment().get(replyPosition);
                commentreplyBean.setReplyContent(content);
                commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean(this.dateBean.getComment().get(replyPosition).getPublishUser().get_id(), this.dateBean.getComment().get(replyPosition).getPublishUser().getNick()));
                commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean(dateBean.getId(), dateBean.getNick()));
                SendReplyBody body = new SendReplyBody(TokenUtils.getToken(mACache), this.dateBean.getComment().get(replyPosition).get_id(), content, this.dateBean.getComment().get(replyPosition).getPublishUser().get_id());
                presenter.loadToyendReply(GsonUtil.toJson(body));
            }
            // Reached after either request is sent; closing the keyboard also makes the layout
            // listener hide and clear the input bar.
            im.hideSoftInputFromWindow(hotDiscussEditText.getWindowToken(), 0);
        }
    }

    public void sendMessageSuccess(SendMessageResult sendMessageResult) {
        TokenUtils.saveToken(mACache, sendMessageResult.getToken());
        if (sendMessageResult.getCode() == 200) {
            // Hidden once the comment is accepted.
            not_discuss.setVisibility(View.GONE);
            ToastUtils.getBottomToast(this, sendMessageResult.getMessage());
            // An empty or null list means initView never ran and adapter4 is null, so the adapter
            // is created, expanded and wired here the same way initView does it.
            if (dateBean.getComment() == null || dateBean.getComment().size() == 0) {
                if (dateBean.getComment() == null) {
                    dateBean.setComment(new ArrayList<DiscussResult.DateBean.CommentBean>());
                }
                dateBean.getComment().add(commentBean);
                adapter4 = new MyExpandableListAdapter(this, dateBean);
                listView.setAdapter(adapter4);

                // 使得listView下面的box展开
                int x = listView.getCount();
                for (int i = 0; i < x; i++) {
                    listView.expandGroup(i);
                }
                adapter4.setOnReplyClickListener(this);
                adapter4.setOnZanClickListener(this);
            } else {
                // A new comment goes to index 0, at the top of the thread, while paged comments
                // are appended at the end.
                dateBean.getComment().add(0, commentBean);
                adapter4.notifyDataSetChanged();
            }
        } else if (sendMessageResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, sendMessageResult.getMessage());
        }
    }

    public void sendReplySuccess(SendMessageResult sendMessageResult) {
        TokenUtils.saveToken(mACache, sendMessageResult.getToken());

        if (sendMessageResult.getCode() == 200) {
            // The new reply goes first under the comment that was replied to.
            replyComment.getCommentreply().add(0, commentreplyBean);
            adapter4.notifyDataSetChanged();
            ToastUtils.getBottomToast(this, sendMessageResult.getMessage());
        } else if (sendMessageResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, sendMessageResult.getMessage());
        }

    }

    private void setEditText(int position) {
        // The target is stored before the keyboard is toggled; the layout listener then shows the
        // input bar and focuses the text field.
        replyPosition = position;

        im.toggleSoftInputFromWindow(hotDiscussEditText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //点击输入框以外区域隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so taps outside
        // the input still reach their views after the keyboard closes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                hideInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void hideInput(IBinder token) {
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; any other focused view, or no focus, returns
        // false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};         //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Only the vertical span is compared, with open bounds. With top 1500 and height 120,
            // bottom is 1620: a touch at y 1550 keeps the keyboard, and a touch at y 1620 hides
            // it.
            if (event.getY() > top && event.getY() < bottom) {
                return false;                  //点击位置如果在editText的区域，忽略它，不收起键盘
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * These four methods only switch the LoadingTip between its loading, error, finish and empty
     * states.
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void errorTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

    /**
     * The detailed error goes only to the log; the user sees a generic failure toast.
     */
    public void error(String error) {
        Log.e(TAG,error);
        ToastUtils.getBottomToast(this, "操作失败");
    }
}
