/*
 * Shows a single friends-feed moment, its linked content item and its comment thread, and lets the
 * signed-in user comment, reply, like and unfollow the author. The header is filled from intent
 * extras, and comments arrive in pages from postDiscuss, keyed by the createTime of the last
 * loaded comment held in lasttime. Each request follows the same pattern: an RxJava Observer
 * stores the response in a field in onNext, and onComplete hands it to a matching return method
 * that saves the refreshed token and acts on code 200 or 403. mPosition, m_bMoreReply and the
 * itemZan fields record what the next send or like targets. m_dateBean feeds an adapter that
 * initView rebuilds after every change, and count changes go out on EventBus as CountChangeEvent.
 */
package com.mimetra.toydb.activity.friends;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mimetra.toydb.MyView.HttpTextView;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.PersonPageActivity;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.MyExpandableListAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.ContentBean;
import com.mimetra.toydb.bean.CountChangeEvent;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.bean.SendReplyBody;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.AttentionBody;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.DiscussBody;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.SendCommentsMessageBody;
import com.mimetra.toydb.model.bean.ZanBody;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.friends.bean.FriendsListResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.DisplayUtil;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the adapter's three callback interfaces so taps inside comment rows (reply, like,
 * reply to a reply) come back here and set the shared target fields before the bottom input is
 * used.
 */
public class DiscussFriActivity extends BaseActivity
        implements MyExpandableListAdapter.OnReplyClickListener, MyExpandableListAdapter.OnZanClickListener, MyExpandableListAdapter.OnMoreRelyClickListener {

    @BindView(R.id.swipe_target)
    ExpandableListView swipeTarget;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.zan)
    IconTextView zan;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.not_more_discuss)
    TextView notMoreDiscuss;
    @BindView(R.id.not_discuss)
    TextView notDiscuss;

    @BindView(R.id.friends_item_image)
    CircleImageView friendsItemImage;
    @BindView(R.id.friends_item_userName)
    TextView friendsItemUserName;
    @BindView(R.id.friends_item_time)
    TextView friendsItemTime;
    @BindView(R.id.friends_item_zanCount)
    TextView friendsItemZanCount;
    @BindView(R.id.friends_item_discussCount)
    TextView friendsItemDiscussCount;
    @BindView(R.id.friends_item_zanPic)
    IconTextView friendsItemZanPic;
    @BindView(R.id.friends_title)
    TextView friendsTitle;
    @BindView(R.id.friends_image)
    ImageView friendsImage;
    @BindView(R.id.friends_content)
    HttpTextView friendsContent;

    /**
     * Request body for comment paging; it is rebuilt whenever lasttime changes and is read by
     * postDiscuss, so it must be set before each postDiscuss call.
     */
    private DiscussBody discussBody;
    /**
     * Holds the latest comment-page response between onNext and onComplete; returnDiscussResult
     * reads it.
     */
    private DiscussResult mReslut;
    /**
     * The comment data the adapter is built from. It stays null until a page with comments arrives
     * or the first own comment is sent, in which case returnSendMessageResult creates an empty
     * one.
     */
    private DiscussResult.DateBean m_dateBean;
    /**
     * Locally built top-level comment waiting for the send response; returnSendMessageResult
     * inserts this instance, so it must be assigned before postSendMessage runs.
     */
    private DiscussResult.DateBean.CommentBean commentBean;
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;
    private List<DiscussResult.DateBean.CommentBean> commentBeanList;
    /**
     * Ids of comments the user has liked; a successful comment like appends to it.
     */
    private List<String> zanCommentsList;
    private ContentBean contentBean;
    private MyExpandableListAdapter adapter;
    private ACache mACache;
    private SendMessageResult sendMessageReslut;
    /**
     * Paging cursor. Null requests the first page; otherwise it holds the createTime of the last
     * loaded comment, and returnDiscussResult uses it to choose between replacing and appending.
     */
    private String lasttime;
    private ZanResult zanResult;
    private ArrayList<String> zanList;
    /**
     * True once the moment is liked, either from the intent's zanList or after a successful like;
     * it blocks a second like request from the bottom button.
     */
    private boolean isZan = false;
    /**
     * -1 means the input targets the moment itself; otherwise it is the index of the comment being
     * replied to, set by replyClick or moreRelyClick and reset when the field is tapped.
     */
    private int mPosition = -1;
    private FriendsListResult.DateBean.MomentsBean momentsBean;
    private boolean m_bMoreReply = false;//是否是子回复的回复
    /**
     * Target user for a reply to a reply; read only when m_bMoreReply is true.
     */
    private String m_WillToUserId;
    private String m_WillToUserNice;
    /**
     * Index and flag for the pending like: itemZan true means the comment at itemZanPosition,
     * false means the moment.
     */
    private int itemZanPosition = -1;
    private boolean itemZan = false;
    /**
     * Counts shown in the header. They are seeded from the intent, incremented locally on success,
     * and then broadcast so listeners can match them.
     */
    private int m_nZanCount = 0;
    private int m_nCommentsCount = 0;
    TextView cancel_text;
    private AttentionResult attentionResult;
    private AlertDialog cancelAttentionDialog;
    /**
     * Whether the author is already unfollowed. It is seeded from the intent and set after a
     * successful unfollow, and it stops a repeat request.
     */
    private boolean isCanceled = false;
    private InputMethodManager im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_fri);
        ButterKnife.bind(this);

        mACache = ACache.get(this);

        im = MySingle.getApplication().getInputMethodManager(this);
        // Starts with the keyboard hidden, so the layout listener first sees the collapsed state
        // with the like button shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Must run before the body below, since it fills momentsBean, whose id the first request
        // needs.
        getIntentData();

        // A null cursor makes returnDiscussResult treat the response as the first page.
        lasttime = null;
        discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(), lasttime);
        postDiscuss();
    }

    /**
     * Reads momentsBean and contentBean from the intent and uses them without null checks, so the
     * caller must pass both. It also installs the keyboard listener and the field's click handler.
     */
    private void getIntentData() {
        contentBean = getIntent().getParcelableExtra("contentBean");
        momentsBean = getIntent().getParcelableExtra("momentsBean");
        zanList = getIntent().getStringArrayListExtra("zanList");
        isCanceled = getIntent().getBooleanExtra("isCanceled",false);

        ImageUtil.loadImage(DiscussFriActivity.this, momentsBean.getAuthor().getAvatar(), friendsItemImage, 0);
        friendsItemUserName.setText(momentsBean.getAuthor().getNick());
        friendsItemTime.setText(GTMToLocal.gtmToLocal(momentsBean.getCreateTime()));
        //有文字内容时才显示
        String content = momentsBean.getText();
        if (TextUtils.isEmpty(content)) {
            friendsContent.setVisibility(View.GONE);
        } else {
            friendsContent.setVisibility(View.VISIBLE);
            friendsContent.setUrlText(content);
        }

        ImageUtil.loadImage(DiscussFriActivity.this, contentBean.getImg(), friendsImage, 0);
        friendsTitle.setText(contentBean.getTitle());

        String moment_id = momentsBean.get_id();
        // The moment counts as liked only when its id appears in the passed list; a null list
        // leaves it unliked.
        if (zanList!=null&&zanList.contains(moment_id)){
            friendsItemZanPic.setText(getString(R.string.zan_solid));
            friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
            zan.setText(getString(R.string.zan_solid));
            zan.setTextColor(getResources().getColor(R.color.yellow));
            isZan = true;
        }

        m_nZanCount = getIntent().getIntExtra("zanCount", 0);
        m_nCommentsCount = getIntent().getIntExtra("count", 0);
        friendsItemZanCount.setText(String.valueOf(m_nZanCount));
        friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));

        // Detects the soft keyboard through layout changes instead of a keyboard callback, and
        // swaps the bottom bar between the like button and the send button to match.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int uleft, int utop, int uright, int ubottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Treats the keyboard as hidden when the old bottom minus the visible frame's
                // bottom minus the navigation bar height is zero or less. Example: old bottom
                // 1920, bar 0, visible bottom 1920 gives 0, so hidden; visible bottom 1100 gives
                // 820, so shown.
                if (bottom != 0 && ubottom != 0 && ubottom - r.bottom - DisplayUtil.getSoftButtonsBarHeight(DiscussFriActivity.this) <= 0) {
                    // Keyboard hidden: swap back to the like button and clear the field, so unsent
                    // text is discarded whenever the keyboard closes.
                    if (send.getVisibility() == View.VISIBLE) {
                        send.setVisibility(View.GONE);
                        zan.setVisibility(View.VISIBLE);
                    }
                    editText.setText(null);
                    editText.setHint(R.string.discuss_text);
                } else {
                    // Keyboard shown: swap to the send button; the reply hint appears only when a
                    // comment was chosen as the target.
                    if (send.getVisibility() == View.GONE) {
                        send.setVisibility(View.VISIBLE);
                        zan.setVisibility(View.GONE);
                        if (mPosition != -1) {
                            editText.setHint("回复内容");
                        }
                    }
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                }
            }
        });

        // Tapping the field directly makes the next send a comment on the moment rather than a
        // reply.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = -1;
            }
        });
    }

    /**
     * Dispatches the bound clicks; the send case goes to the no-argument overload, which does the
     * actual sending.
     */
    @OnClick({ R.id.title1_back, R.id.send, R.id.not_more_discuss, R.id.zan, R.id.friends_item_unfold,R.id.image_click,R.id.friends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.send:
                onViewClicked();
                break;
            case R.id.zan:
                if (isZan) {
                    ToastUtils.getBottomToast(DiscussFriActivity.this, getString(R.string.now_is_zan));
                } else {
                    // Marks the pending like as one on the moment, so returnZanResult updates the
                    // header instead of a comment row.
                    itemZan = false;
                    String momentContent = momentsBean.getText();
                    // A moment with no text sends an empty string as content rather than null.
                    if (TextUtils.isEmpty(momentContent)) {
                        momentContent = "";
                    }
                    ZanBody zanBody = new ZanBody(TokenUtils.getToken(mACache), momentsBean.getAuthor().get_id(), "moment", momentsBean.get_id(),momentContent);
                    postZan(zanBody);
                }
                break;
            case R.id.not_more_discuss:
                // Loads the next page using the last loaded comment's createTime as the cursor;
                // with no comments loaded it requests the first page again.
                if (commentBeanList != null && commentBeanList.size() != 0) {
                    lasttime = commentBeanList.get(commentBeanList.size() - 1).getCreateTime();
                    discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(), lasttime);
                    postDiscuss();
                } else {
                    lasttime = null;
                    discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(), lasttime);
                    postDiscuss();
                }
                break;
            case R.id.friends_item_unfold:
                onCancelAtten();
                break;
            case R.id.image_click:
                // Opens the user's own page when the author is the signed-in user, and otherwise
                // the author's profile by id. The cached userInfo JSON must exist, since its id is
                // read without a check.
                String author_id = momentsBean.getAuthor().get_id();
                Gson gson1 = new Gson();
                LoginInfo.DateBean userInfo = gson1.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
                String user_id = userInfo.getId();
                if (author_id.equals(user_id)) {
                    startActivity(new Intent(DiscussFriActivity.this, PersonPageActivity.class));
                }else {
                    startActivity(new Intent(DiscussFriActivity.this, PersonActivity.class).putExtra("id", author_id));
                }
                break;
            case R.id.friends:
                startActivity(new Intent(DiscussFriActivity.this, DiscountsInfoActivity.class)
                        .putExtra("id",contentBean.getId()));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the unfollow dialog only for authors other than the signed-in user. Tapping its action
     * sends the request only while isCanceled is false, and the dialog is kept in a field so the
     * response handler can dismiss it.
     */
    public void onCancelAtten() {
        //作者不是自己时，弹出取消关注的对话框
        String author_id = momentsBean.getAuthor().get_id();
        Gson gson1 = new Gson();
        LoginInfo.DateBean userInfo = gson1.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        String user_id = userInfo.getId();
        if (!author_id.equals(user_id)) {
            View layout1 = LayoutInflater.from(this).inflate(R.layout.unfollow_window, null);
            final TextView username = (TextView) layout1.findViewById(R.id.dialog_userName);
            username.setText(momentsBean.getAuthor().getNick());
            cancel_text = (TextView) layout1.findViewById(R.id.dialog_cancel_attention);
            // Reopening the dialog after a successful unfollow shows the already-unfollowed label.
            if (isCanceled){
                cancel_text.setText(getString(R.string.cancelAttentioned));
            }

            cancel_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCanceled) {
                        AttentionBody attentionBody = new AttentionBody(TokenUtils.getToken(mACache), author_id);
                        postCancelAtten(attentionBody);
                    }
                }
            });
            cancelAttentionDialog = MyDialog.showPictureDialog(DiscussFriActivity.this, layout1);
        }
    }

    /**
     * Sends the field's text either as a new comment on the moment (mPosition -1) or as a reply to
     * the comment at mPosition. In both cases sending to oneself is refused with a toast and the
     * keyboard is hidden.
     */
    private void onViewClicked() {
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getBottomToast(this, getResources().getString(R.string.content_null));
        } else {
            String user_id;
            //解析一下userinfo，看是不是自己，如果是自己，就不让回复
            Gson gson1 = new Gson();
            LoginInfo.DateBean userInfo = gson1.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
            if (mPosition == -1) {
                user_id = momentsBean.getAuthor().get_id();
                if (user_id.equals(userInfo.getId())) {
                    ToastUtils.getBottomToast(this, getResources().getString(R.string.reply_notto_self));
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
                    return;
                }
                // The comment is built locally with the current time and the signed-in user as
                // publisher, so it can be shown at once after a successful response without
                // reloading.
                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(content);
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                DiscussResult.DateBean.CommentBean.PublishUserBean publishUserBean = new DiscussResult.DateBean.CommentBean.PublishUserBean(userInfo.getId(), userInfo.getNick(), userInfo.getAvatar());
                commentBean.setPublishUser(publishUserBean);
                commentBean.setReply(true);
                SendCommentsMessageBody body = new SendCommentsMessageBody(TokenUtils.getToken(mACache), content, "moment", momentsBean.get_id(), momentsBean.getAuthor().get_id(), userInfo.getId());
                postSendMessage(body);
            } else {
                // By default the reply goes to the comment's publisher; for a reply to a reply,
                // the target stored by moreRelyClick replaces it.
                String user_id1 = m_dateBean.getComment().get(mPosition).getPublishUser().get_id();
                String user_nice = m_dateBean.getComment().get(mPosition).getPublishUser().getNick();
                if (m_bMoreReply) {
                    user_id1 = m_WillToUserId;
                    user_nice = m_WillToUserNice;
                }
                if (user_id1.equals(userInfo.getId())) {//回复的人是自己
                    ToastUtils.getBottomToast(this, getResources().getString(R.string.reply_notto_self));
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
                    return;
                }
                commentreplyBean = new DiscussResult.DateBean.CommentBean.CommentreplyBean();
                commentreplyBean.setReplyContent(content);
                commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean(user_id1,user_nice));
                commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean(userInfo.getId(), userInfo.getNick()));
                // The request names the parent comment's id and the target user; the locally built
                // reply bean is inserted only when the response succeeds.
                SendReplyBody body = new SendReplyBody(TokenUtils.getToken(mACache), m_dateBean.getComment().get(mPosition).get_id(), content, user_id1);
                postRelyMessage(body);
            }
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Fetches one page of comments with the current discussBody. The loading view is shown on
     * subscribe and hidden on error or completion, and the response is handled only in onComplete.
     */
    private void postDiscuss() {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postDiscuss(GsonUtil.toJson(discussBody))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DiscussResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(DiscussResult reslut) {
                        mReslut = reslut;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing.
                        ToastUtils.getBottomToast(DiscussFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        loading.setVisibility(View.GONE);
                        returnDiscussResult();
                    }
                });
    }

    /**
     * Saves the refreshed token for every response, then acts only on code 200; other codes change
     * nothing else on screen.
     */
    private void returnDiscussResult() {
        TokenUtils.saveToken(mACache, mReslut.getToken());
        int code = mReslut.getCode();
        if (code == 200) {
            // First page: calls clear on any earlier data before reading the new response. An
            // absent date shows the empty-discussion text and hides the more button.
            if (lasttime == null) {
                if (m_dateBean != null) m_dateBean.clear();
                DiscussResult.DateBean dateBean = mReslut.getDate();
                if (dateBean == null) {
                    notMoreDiscuss.setVisibility(View.GONE);
                    notDiscuss.setVisibility(View.VISIBLE);
                    return;
                }
                commentBeanList = mReslut.getDate().getComment();
                zanCommentsList = mReslut.getDate().getZanlist();
                // With no comments, initView is not called, so the earlier adapter stays in place
                // and m_dateBean is not replaced; only the empty text is shown.
                if (commentBeanList == null || commentBeanList.size() == 0) {
                    notDiscuss.setVisibility(View.VISIBLE);
                    notMoreDiscuss.setVisibility(View.GONE);
                } else {
                    m_dateBean = dateBean;
                    initView();
                }
                // A page of fewer than 10 comments means there is nothing more to load. Example: 7
                // comments hide the more button, while 10 show it.
                if (commentBeanList == null || commentBeanList.size() < 10) {
                    notMoreDiscuss.setVisibility(View.GONE);
                } else {
                    notMoreDiscuss.setVisibility(View.VISIBLE);
                }
            } else {
                if (mReslut.getDate() != null) {
                    List<DiscussResult.DateBean.CommentBean> commentsList = mReslut.getDate().getComment();
                    if (commentsList == null || commentsList.size() == 0) {
                        ToastUtils.getBottomToast(this, getString(R.string.not_data));
                        notMoreDiscuss.setVisibility(View.GONE);
                    } else {
                        // Later page with an adapter present: the new comments are added to
                        // commentBeanList, which was read from the same result that m_dateBean
                        // holds, and the new liked ids are added to m_dateBean's zanlist. Without
                        // an adapter, the page simply becomes the data.
                        if (adapter != null) {
                            commentBeanList.addAll(commentsList);
                            if (m_dateBean != null && m_dateBean.getZanlist() != null) {
                                m_dateBean.getZanlist().addAll(mReslut.getDate().getZanlist());
                            }
                        } else {
                            commentBeanList = commentsList;
                            if (m_dateBean != null) {
                                m_dateBean.clear();
                            }
                            m_dateBean = mReslut.getDate();
                        }
                        // The adapter is rebuilt after either branch so the appended comments are
                        // shown.
                        initView();
                        if (commentsList == null || commentsList.size() < 10) {
                            notMoreDiscuss.setVisibility(View.GONE);
                        } else {
                            notMoreDiscuss.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                    notMoreDiscuss.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a new adapter from m_dateBean on every call, so callers change m_dateBean first and
     * then call this to redraw. Every group is expanded and group clicks are consumed, which keeps
     * all replies visible.
     */
    private void initView() {
        notDiscuss.setVisibility(View.GONE);
        adapter = new MyExpandableListAdapter(this, m_dateBean);
        swipeTarget.setAdapter(adapter);
        swipeTarget.setGroupIndicator(null);
        // Right after setAdapter no group is expanded, so this count equals the number of
        // comments.
        int groupCount = swipeTarget.getCount();
        for (int i = 0; i < groupCount; i++) {
            swipeTarget.expandGroup(i);
        }
        adapter.setOnReplyClickListener(this);
        adapter.setOnZanClickListener(this);
        adapter.setOnMoreRelyClickListener(this);
        swipeTarget.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }


    /**
     * Posts a new top-level comment; the result is stored in onNext and processed in onComplete,
     * while errors only show a toast.
     */
    private void postSendMessage(SendCommentsMessageBody body) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postSendMessage(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SendMessageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SendMessageResult reslut) {
                        sendMessageReslut = reslut;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.getBottomToast(DiscussFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        returnSendMessageResult();
                    }
                });
    }

    /**
     * On success, puts the locally built commentBean at the top of the list and redraws. When no
     * comments had been loaded, it first creates an empty data holder so the first comment has a
     * list to go into.
     */
    private void returnSendMessageResult() {
        TokenUtils.saveToken(mACache, sendMessageReslut.getToken());
        int code = sendMessageReslut.getCode();
        if (code == 200) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
            if (m_dateBean == null) {
                m_dateBean = new DiscussResult.DateBean();
                m_dateBean.setComment(new ArrayList<DiscussResult.DateBean.CommentBean>());
                m_dateBean.setZanlist(new ArrayList<String>());
            }
            if (commentBeanList == null) {
                commentBeanList = m_dateBean.getComment();
            }
            loading.setVisibility(View.GONE);
            m_dateBean.getComment().add(0, commentBean);
            initView();

            // The header count goes up by one, and a CountChangeEvent of kind 1 carries the new
            // total to listeners; kind 0 is used for likes and kind 2 for unfollow.
            ++m_nCommentsCount;
            friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));
            //通知主页面，更新评论数
            EventBus.getDefault().post(new CountChangeEvent(1, m_nCommentsCount));
        } else if (code == 403) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
        }
    }

    /**
     * Captures the target comment index and reply bean before the request, so a later tap that
     * changes mPosition or commentreplyBean cannot redirect where this response inserts the reply.
     */
    private void postRelyMessage(SendReplyBody body) {
        final int replyPosition = mPosition;
        final DiscussResult.DateBean.CommentBean.CommentreplyBean replyBean = commentreplyBean;
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postSendReply(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SendMessageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SendMessageResult reslut) {
                        sendMessageReslut = reslut;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.getBottomToast(DiscussFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        returnRelyMessageResult(replyPosition, replyBean);
                    }
                });
    }

    /**
     * Only code 200 changes the list, and 403 shows the server message; every code still saves the
     * token first.
     */
    private void returnRelyMessageResult(int replyPosition, DiscussResult.DateBean.CommentBean.CommentreplyBean replyBean) {
        TokenUtils.saveToken(mACache, sendMessageReslut.getToken());
        int code = sendMessageReslut.getCode();
        if (code == 200) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
            // replyPosition is the replied-to comment as it was when the reply was sent. The reply
            // is inserted first in that comment's reply list.
            m_dateBean.getComment().get(replyPosition).getCommentreply().add(0, replyBean);
            initView();
        } else if (code == 403) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
        }
    }

    /**
     * Snapshots which like is pending before the request and restores it in onComplete. This way
     * returnZanResult applies the result to the item tapped when this request was sent, even if
     * another tap changed the fields meanwhile. An error clears the pending position.
     */
    private void postZan(ZanBody body) {
        final boolean zanOnItem = itemZan;
        final int zanPosition = itemZanPosition;
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postZan(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<ZanResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ZanResult reslut) {
                        zanResult = reslut;
                    }

                    @Override
                    public void onError(Throwable e) {
                        itemZanPosition = -1;
                        ToastUtils.getBottomToast(DiscussFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        itemZan = zanOnItem;
                        itemZanPosition = zanPosition;
                        returnZanResult();
                    }
                });
    }

    /**
     * For a comment like, records the comment id as liked, raises its count by one and refreshes
     * the adapter in place; example: a comment at index 2 with 4 likes shows 5. For the moment, it
     * turns both like icons solid, raises the header count and posts a kind 0 event.
     */
    private void returnZanResult() {
        TokenUtils.saveToken(mACache, zanResult.getToken());
        int code = zanResult.getCode();
        if (code == 200) {
            if (itemZan) {
                zanCommentsList.add(m_dateBean.getComment().get(itemZanPosition).get_id());
                int itemZanCount = m_dateBean.getComment().get(itemZanPosition).getZan();
                ++itemZanCount;
                m_dateBean.getComment().get(itemZanPosition).setZan(itemZanCount);
                adapter.notifyDataSetChanged();
            } else {
                friendsItemZanPic.setText(getString(R.string.zan_solid));
                friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
                zan.setText(getString(R.string.zan_solid));
                zan.setTextColor(getResources().getColor(R.color.yellow));
                ++m_nZanCount;
                friendsItemZanCount.setText(String.valueOf(m_nZanCount));
                isZan = true;
                //通知主页面点赞了
                EventBus.getDefault().post(new CountChangeEvent(0, m_nZanCount));
            }
        } else if (code == 403) {
            ToastUtils.getBottomToast(this, zanResult.getMessage());
        }
        // The pending position is cleared after every response, so a later moment like cannot
        // reuse a stale index.
        itemZanPosition = -1;
    }

    /**
     * Sends the unfollow request for the author; the result is stored in onNext and processed in
     * onComplete.
     */
    private void postCancelAtten(AttentionBody body) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postCancelAtten(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<AttentionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AttentionResult reslut) {
                        attentionResult = reslut;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.getBottomToast(DiscussFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        returnCancelAttenResult();
                    }
                });
    }

    /**
     * On 200, marks the author unfollowed, closes the dialog and posts a kind 2 event with count
     * 0; on 403, only the server message is shown.
     */
    private void returnCancelAttenResult() {
        String token = attentionResult.getToken();
        TokenUtils.saveToken(mACache, token);
        int code = attentionResult.getCode();
        if (code == 200) {
            isCanceled = true;
            cancelAttentionDialog.dismiss();
            ToastUtils.getBottomToast(DiscussFriActivity.this, attentionResult.getMessage());
            //通知主页面取消关注了
            EventBus.getDefault().post(new CountChangeEvent(2, 0));
        }
        if (code == 403) {
            ToastUtils.getBottomToast(DiscussFriActivity.this, attentionResult.getMessage());
        }
    }

    /**
     * On each touch-down, hides the keyboard when the focused view is an EditText and the touch
     * lies outside it. The event is always passed on afterward, so the tap still reaches its
     * target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { //把操作放在用户点击的时候
            View v = getCurrentFocus(); //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isShouldHideInput(v, ev)) { //判断用户点击的是否是输入框以外的区域
                hideInput(v.getWindowToken());   //收起键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null token is skipped because there is no window to hide the keyboard from.
     */
    private void hideInput(IBinder token) {
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares only the touch's Y with the field's vertical span in window coordinates. Example: a
     * field at top 1700 with height 120 keeps the keyboard for y 1750 and hides it for y 900; y
     * exactly 1700 counts as outside because both bounds are exclusive.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getY() > top && event.getY() < bottom);
        }
        // No focus, or a focused view that is not an EditText, never hides the keyboard here.
        return false;
    }

    /**
     * Targets the comment at position for the next send, then focuses the field and toggles the
     * keyboard. Once it opens, the layout listener shows the send button and the reply hint.
     */
    @Override
    public void replyClick(View view, int position) {
        m_bMoreReply = false;
        mPosition = position;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        im.toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Refuses a like on one's own comment. Otherwise it records the pending comment like and sends
     * it with the comment's publisher as receiver and the comment's text as content.
     */
    @Override
    public void zanClick(View view, int position) {
        Gson gson = new Gson();
        String userID = m_dateBean.getComment().get(position).getPublishUser().get_id();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        if (userInfo.getId().equals(userID)) {
            ToastUtils.getBottomToast(this, getString(R.string.not_zan_to_self));
        } else {
            itemZanPosition = position;
            itemZan = true;
            String id = m_dateBean.getComment().get(position).get_id();
            ZanBody zanBody = new ZanBody(TokenUtils.getToken(mACache), userID, "comment", id, m_dateBean.getComment().get(position).getCommentContent());
            postZan(zanBody);
        }
    }

    /**
     * Targets a reply to a reply: the parent comment index decides which comment's reply list gets
     * the new reply, while the given reply id and nick become the recipient.
     */
    @Override
    public void moreRelyClick(View view, int nParentPosition, int nChildPosition, String strToUserId,String strRelyId,String strRelyNick) {
        m_bMoreReply = true;
        mPosition = nParentPosition;
        m_WillToUserId = strRelyId;
        m_WillToUserNice = strRelyNick;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        im.toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
