/*
 * Shows one moment with its author, text, like and comment counts and a paged comment list, and
 * lets the user like the moment or a comment, comment, reply, delete their own moment or unfollow
 * its author. Each server call follows the same path: a Retrofit observer keeps the response in a
 * field in onNext and hands it from onComplete to a matching return method, which first stores the
 * response's token in the cache and then acts on code 200 or 403. The comment data sits in
 * m_dateBean, which initView wraps in a fresh MyExpandableListAdapter whenever it changes.
 * mPosition decides what the input box sends: -1 posts a comment on the moment, any other value
 * replies under the comment at that index. Like and comment count changes and an unfollow go out
 * as CountChangeEvent with types 0, 1 and 2.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mimetra.toydb.MyView.HttpTextView;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.PersonPageActivity;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.MyExpandableListAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.ContentBean;
import com.mimetra.toydb.bean.CountChangeEvent;
import com.mimetra.toydb.bean.DeleteMomentBody;
import com.mimetra.toydb.bean.DeleteMomentResult;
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
import com.mimetra.toydb.presenter.friends.FriendsPresenter;
import com.mimetra.toydb.presenter.friends.impl.FriendsPresenterImpl;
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
 * Implements the adapter's reply, like and more-reply callbacks, so taps inside a comment row come
 * back here with that row's position.
 */
public class MomentFriActivity extends BaseActivity implements MyExpandableListAdapter.OnReplyClickListener
        , MyExpandableListAdapter.OnZanClickListener, MyExpandableListAdapter.OnMoreRelyClickListener {

    @BindView(R.id.load_pro)
    ProgressBar loadPro;
    /**
     * Shown while a comment page request is in flight; postDiscuss toggles it, and a sent comment
     * also hides it.
     */
    @BindView(R.id.loading)
    LinearLayout loading;
    /**
     * Replaced on every initView call and null until a list is first bound; returnDiscussResult
     * uses that null to decide whether a later page extends the held comments or becomes the data.
     */
    private MyExpandableListAdapter adapter;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.friends_item_image)
    CircleImageView friendsItemImage;
    @BindView(R.id.friends_item_userName)
    TextView friendsItemUserName;
    @BindView(R.id.friends_item_unfold)
    IconTextView friendsItemUnfold;
    @BindView(R.id.friends_content)
    HttpTextView friendsContent;
    @BindView(R.id.friends_item_time)
    TextView friendsItemTime;
    @BindView(R.id.friends_item_zanPic)
    IconTextView friendsItemZanPic;
    /**
     * True once the moment counts as liked, either from the intent's zanList or after a successful
     * like; the bottom like button then only shows a toast.
     */
    private boolean isZan = false;
    private InputMethodManager im;
    @BindView(R.id.friends_item_zan)
    LinearLayout friendsItemZan;
    @BindView(R.id.friends_item_discuss)
    LinearLayout friendsItemDiscuss;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.friends)
    RelativeLayout friends;
    @BindView(R.id.friends_item_zanCount)
    TextView friendsItemZanCount;
    @BindView(R.id.friends_item_discussCount)
    TextView friendsItemDiscussCount;
    @BindView(R.id.image_click)
    FrameLayout imageClick;
    @BindView(R.id.swipe_target)
    ExpandableListView swipeTarget;
    @BindView(R.id.zan)
    IconTextView zan;
    @BindView(R.id.send)
    TextView send;
    /**
     * Index of the comment a reply goes under; -1 means the input posts a new comment on the
     * moment. replyClick and moreRelyClick set it, and a click on the input box itself resets it
     * to -1.
     */
    private int mPosition = -1;
    private FriendsPresenter presenter;
    /**
     * Latest comment page response, filled in onNext and read by returnDiscussResult.
     */
    private DiscussResult mReslut;
    @BindView(R.id.not_more_discuss)
    TextView notMoreDiscuss;
    @BindView(R.id.not_discuss)
    TextView notDiscuss;
    /**
     * Holds the token and the logged-in user's JSON; each request reads the token from here and
     * each processed response stores a new one.
     */
    private ACache mACache;
    /**
     * Request for one comment page, rebuilt before each postDiscuss call with the current lasttime
     * cursor.
     */
    private DiscussBody discussBody;
    /**
     * Paging cursor: null asks for the first page, otherwise it is the createTime of the last
     * comment held. returnDiscussResult reads it to choose between replacing and appending.
     */
    private String lasttime = null;
    /**
     * Data bound to the adapter: the comments with their replies and the ids of comments this user
     * liked. It stays null until a non-empty page arrives or the first comment is sent.
     */
    private DiscussResult.DateBean m_dateBean;
    /**
     * Comment list the next paging cursor is taken from; later pages are appended to it.
     */
    private List<DiscussResult.DateBean.CommentBean> commentBeanList;
    /**
     * Comment built locally before sending; it is inserted at the head of the list only once the
     * server accepts it.
     */
    private DiscussResult.DateBean.CommentBean commentBean;
    private ZanResult zanResult;
    /**
     * Ids of liked comments taken from the first page response; a successful comment like adds
     * that comment's id here.
     */
    private List<String> zanCommentsList;
    /**
     * Reply built locally before sending; it is added to the target comment's replies on success.
     */
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;
    /**
     * True when the reply target came from moreRelyClick; onViewClicked then addresses the reply
     * to m_WillToUserId instead of the comment's publisher.
     */
    private boolean m_bMoreReply = false;

    /**
     * Reply target user id and nick captured by moreRelyClick.
     */
    private String m_WillToUserId;
    private String m_WillToUserNice;

    /**
     * ButterKnife must bind before getIntentData writes into the views, and getIntentData must run
     * before the first request is built, because momentsBean comes from the intent. The first page
     * is requested with a null cursor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_fri);
        ButterKnife.bind(this);
        mACache = ACache.get(this);
        presenter = new FriendsPresenterImpl(this);
        im = MySingle.getApplication().getInputMethodManager(this);
        //进入时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getIntentData();
        lasttime = null;
        discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(),
                lasttime);
        postDiscuss();
    }

    /**
     * The moment shown, read from the intent; its id keys every comment page, like and delete
     * request.
     */
    private FriendsListResult.DateBean.MomentsBean momentsBean;
    private ContentBean contentBean;
    /**
     * Ids the user has liked, passed in by the caller; here it is only checked for the moment's
     * own id.
     */
    private ArrayList<String> zanList;
    /**
     * Whether the author is already unfollowed; set from the intent and after a successful
     * unfollow, it turns the unfollow option into a label that sends nothing.
     */
    private boolean isCanceled = false;
    private AttentionResult attentionResult;

    /**
     * Reads the moment, its like state and its counts from the intent and fills the header views;
     * empty text hides the content view instead of leaving a blank line.
     */
    private void getIntentData() {
        contentBean = getIntent().getParcelableExtra("contentBean");
        momentsBean = getIntent().getParcelableExtra("momentsBean");
        zanList = getIntent().getStringArrayListExtra("zanList");
        isCanceled = getIntent().getBooleanExtra("isCanceled", false);
        ImageUtil.loadImage(this, momentsBean.getAuthor().getAvatar(), friendsItemImage, 1);
        friendsItemUserName.setText(momentsBean.getAuthor().getNick());
        friendsItemTime.setText(GTMToLocal.gtmToLocal(momentsBean.getCreateTime()));
        String text = momentsBean.getText();
        if (TextUtils.isEmpty(text)) {
            friendsContent.setVisibility(View.GONE);
        } else {
            friendsContent.setVisibility(View.VISIBLE);
            friendsContent.setUrlText(text);
        }
        String id = momentsBean.get_id();
        // The moment shows as liked only when its id is in zanList; a missing list leaves it
        // unliked.
        if (zanList != null && zanList.contains(id)) {
            friendsItemZanPic.setText(getString(R.string.zan_solid));
            friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
            zan.setText(getString(R.string.zan_solid));
            zan.setTextColor(getResources().getColor(R.color.yellow));
            isZan = true;
        }
        // Both counts default to 0 when the caller sends no extra; after this they are kept
        // locally and raised on a successful like or comment.
        m_nZanCount = getIntent().getIntExtra("zanCount", 0);
        m_nCommentsCount = getIntent().getIntExtra("count", 0);
        friendsItemZanCount.setText(String.valueOf(m_nZanCount));
        friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));
        //监听键盘隐藏
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Treats the keyboard as hidden when the old bottom minus the visible frame's
                // bottom, less the navigation bar height, is 0 or less. Example: old bottom 2000,
                // visible bottom 2000, bar 0 gives 0, so hidden; a visible bottom of 1200 gives
                // 800, so shown. A layout where either bottom is 0 also goes to the shown branch.
                if (bottom != 0 && oldBottom != 0 && (oldBottom - rect.bottom - DisplayUtil.getSoftButtonsBarHeight(MomentFriActivity.this) <= 0)) {
                    // On hide, the send button gives way to the like button and the draft is
                    // cleared, so a half-typed comment or reply is dropped when the keyboard
                    // closes.
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    if (send.getVisibility() == View.VISIBLE) {
                        send.setVisibility(View.GONE);
                        zan.setVisibility(View.VISIBLE);
                    }
                    editText.setText(null);
                    editText.setHint(R.string.discuss_text);
                } else {
                    // On show, send replaces like only on the first change, and the reply hint is
                    // set only when a comment row picked a target.
                    if (send.getVisibility() == View.GONE) {
                        send.setVisibility(View.VISIBLE);
                        zan.setVisibility(View.GONE);
                        if (mPosition != -1) {
                            editText.setHint("回复内容");
                        }
                    }
                    // Focus is requested on each shown layout so typing goes to the input box.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                }
            }
        });

        // Tapping the input box directly resets mPosition, so the next send posts a comment on the
        // moment rather than a reply.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = -1;
            }
        });
    }

    /**
     * Handles header and bottom-bar taps; R.id.send hands off to the parameterless onViewClicked,
     * which reads the input box.
     */
    @OnClick({R.id.title1_back, R.id.friends_item_unfold, R.id.image_click,
            R.id.not_more_discuss, R.id.zan, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back://返回
                finish();
                break;
            case R.id.zan:
                // Once liked, the bottom button only shows a toast.
                if (isZan) {
                    ToastUtils.getBottomToast(this, getString(R.string.now_is_zan));
                } else {
                    // itemZan false marks the pending like as the moment's, so returnZanResult
                    // updates the header instead of a comment row.
                    itemZan = false;
                    String text = momentsBean.getText();
                    // A null or empty moment text is sent as an empty string.
                    if (TextUtils.isEmpty(text)) {
                        text = "";
                    }
                    ZanBody body = new ZanBody(TokenUtils.getToken(mACache), momentsBean.getAuthor().get_id(), "moment",
                            momentsBean.get_id(), text);
                    postZan(body);
                }
                break;
            case R.id.send:
                onViewClicked();
                break;
            case R.id.friends_item_unfold://删除动态或取消关注
                onCancelAtten();
                break;
            case R.id.image_click://进入个人主页
                Gson gson = new Gson();
                String author_id = momentsBean.getAuthor().get_id();
                // The logged-in user comes from the cached userInfo JSON; if it matches the
                // author, PersonPageActivity opens, otherwise PersonActivity opens with the author
                // id.
                LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"),
                        LoginInfo.DateBean.class);
                String user_id = userInfo.getId();
                if (author_id.equals(user_id)) {
                    startActivity(new Intent(this, PersonPageActivity.class));
                } else {
                    startActivity(new Intent(this, PersonActivity.class).putExtra("id", author_id));
                }
                break;
            case R.id.not_more_discuss://加载更多评论
                // With no comments held, load-more restarts from the first page; otherwise the
                // createTime of the last held comment becomes the cursor for the next request.
                if (commentBeanList == null || commentBeanList.size() == 0) {
                    lasttime = null;
                    discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(),
                            lasttime);
                    postDiscuss();
                } else {
                    lasttime = commentBeanList.get(commentBeanList.size() - 1).getCreateTime();
                    discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(),
                            lasttime);
                    postDiscuss();
                }
                break;
        }
    }

    /**
     * Dialog opened by onCancelAtten; the delete click and returnCancelAttenResult dismiss it.
     */
    private AlertDialog cancelAttentionDialog;
    TextView cancel_text;
    private DeleteMomentResult deleteMomentResult;

    /**
     * Opens the unfollow_window dialog in one of two forms: for the user's own moment it offers
     * deleting it, for anyone else's it offers unfollowing the author.
     */
    public void onCancelAtten() {
        Gson gson = new Gson();
        String author_id = momentsBean.getAuthor().get_id();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"),
                LoginInfo.DateBean.class);
        String user_id = userInfo.getId();
        if (author_id.equals(user_id)) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.unfollow_window, null);
            cancel_text = view1.findViewById(R.id.dialog_cancel_attention);
            cancel_text.setText("删除动态");
            cancel_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteMomentBody body = new DeleteMomentBody(TokenUtils.getToken(mACache), momentsBean.get_id());
                    loadPostDeleteMoment(body);
                    // The dialog closes as soon as the delete request starts; the outcome shows as
                    // a toast.
                    cancelAttentionDialog.dismiss();
                }
            });
            cancelAttentionDialog = MyDialog.showPictureDialog(this, view1);
        } else {
            View view1 = LayoutInflater.from(this).inflate(R.layout.unfollow_window, null);
            TextView username = view1.findViewById(R.id.dialog_userName);
            username.setText(momentsBean.getAuthor().getNick());
            cancel_text = view1.findViewById(R.id.dialog_cancel_attention);
            // When the author is already unfollowed, the option shows the unfollowed label and its
            // click does nothing. Otherwise the dialog stays open until returnCancelAttenResult
            // dismisses it on success.
            if (isCanceled) {
                cancel_text.setText(getString(R.string.cancelAttentioned));
            }
            cancel_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCanceled) {
                        AttentionBody body = new AttentionBody(TokenUtils.getToken(mACache), author_id);
                        postCancelAtten(body);
                    }
                }
            });
            cancelAttentionDialog = MyDialog.showPictureDialog(this, view1);
        }
    }

    /**
     * Sends the delete request. On code 200 the activity finishes, on 403 only the message shows,
     * and other codes change nothing. A transport error shows a toast and, by the RxJava contract,
     * skips onComplete, so no token is saved.
     */
    private void loadPostDeleteMoment(DeleteMomentBody body) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postDeleltMoment(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DeleteMomentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteMomentResult result) {
                        deleteMomentResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.getBottomToast(MomentFriActivity.this, "删除失败");
                    }

                    @Override
                    public void onComplete() {
                        // onComplete relies on onNext having delivered the response; its token
                        // replaces the cached one before the code is checked.
                        TokenUtils.saveToken(mACache, deleteMomentResult.getToken());
                        if (deleteMomentResult.getCode() == 200) {
                            ToastUtils.getBottomToast(MomentFriActivity.this, deleteMomentResult.getMessage());
                            finish();
                        } else if (deleteMomentResult.getCode() == 403) {
                            ToastUtils.getBottomToast(MomentFriActivity.this, deleteMomentResult.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the input box text as either a comment on the moment or a reply, chosen by mPosition.
     * The item is built locally first and added to the list only when the server accepts it.
     * Sending to oneself is refused with a toast and the keyboard is closed.
     */
    private void onViewClicked() {
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getBottomToast(this, getResources().getString(R.string.content_null));
        } else {
            Gson gson = new Gson();
            LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"),
                    LoginInfo.DateBean.class);
            // mPosition -1 means a comment on the moment, refused when the moment is the user's
            // own.
            if (mPosition == -1) {
                String strWillToUserId = momentsBean.getAuthor().get_id();
                if (strWillToUserId.equals(userInfo.getId())) {
                    ToastUtils.getBottomToast(this, getResources().getString(R.string.reply_notto_self));
                    //隐藏虚拟键盘
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    return;
                }
                //评论
                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(content);
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                commentBean.setPublishUser(new DiscussResult.DateBean.CommentBean.PublishUserBean
                        (userInfo.getId(), userInfo.getNick(), userInfo.getAvatar()));
                commentBean.setReply(true);
                // The body carries the moment id, its author's id and the current user's id.
                SendCommentsMessageBody body = new SendCommentsMessageBody(TokenUtils.getToken(mACache),
                        content, "moment", momentsBean.get_id(), momentsBean.getAuthor().get_id(),
                        userInfo.getId());
                postSendMessage(body);
            } else {
                //回复
                //取得回复的人的ID
                String strWillToUserId = m_dateBean.getComment().get(mPosition).getPublishUser().get_id();
                String strWillToUserNice = m_dateBean.getComment().get(mPosition).getPublishUser().getNick();
                // For a target chosen through moreRelyClick, the reply is addressed to the user
                // captured there rather than the comment's publisher, but it is still filed under
                // the comment at mPosition.
                if (m_bMoreReply == true) {
                    //更多回复
                    strWillToUserId = m_WillToUserId;
                    strWillToUserNice = m_WillToUserNice;
                }
                if (strWillToUserId.equals(userInfo.getId())) {
                    ToastUtils.getBottomToast(this, getResources().getString(R.string.reply_notto_self));
                    //隐藏虚拟键盘
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    return;
                }
                commentreplyBean = new DiscussResult.DateBean.CommentBean.CommentreplyBean();
                commentreplyBean.setReplyContent(content);
                commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.
                        ReplyTouserBean(strWillToUserId, strWillToUserNice));
                commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean
                        (userInfo.getId(), userInfo.getNick()));
                //回复的内容
                SendReplyBody body = new SendReplyBody(TokenUtils.getToken(mACache),
                        m_dateBean.getComment().get(mPosition).get_id(), content, strWillToUserId);
                // Kept now because mPosition can change through another tap before the response
                // arrives.
                replyTargetComment = m_dateBean.getComment().get(mPosition);
                postRelyMessage(body);
            }
            //隐藏虚拟键盘
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Requests the page described by discussBody. The loading view shows from subscription until
     * error or completion, and returnDiscussResult runs only on completion.
     */
    private void postDiscuss() {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postDiscuss(GsonUtil.toJson(discussBody)).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DiscussResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(DiscussResult result) {
                        mReslut = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        ToastUtils.getBottomToast(MomentFriActivity.this, "加载失败");
                    }

                    @Override
                    public void onComplete() {
                        loading.setVisibility(View.GONE);
                        returnDiscussResult();
                    }
                });
    }


    /**
     * Applies a comment page: with a null cursor it replaces the data, with a cursor it appends. A
     * code other than 200 only has its token saved.
     */
    private void returnDiscussResult() {
        TokenUtils.saveToken(mACache, mReslut.getToken());
        if (mReslut.getCode() == 200) {
            // Appending: a missing or empty page hides the load-more button and shows a no-data
            // toast.
            if (lasttime != null) {
                if (mReslut.getDate() == null) {
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                    notMoreDiscuss.setVisibility(View.GONE);
                } else {
                    List<DiscussResult.DateBean.CommentBean> comment = mReslut.getDate().getComment();
                    if (comment == null || comment.size() == 0) {
                        ToastUtils.getBottomToast(this, getString(R.string.not_data));
                        notMoreDiscuss.setVisibility(View.GONE);
                    } else {
                        // With an adapter already bound, the new comments are appended to
                        // commentBeanList and the new liked ids to the bound data's list, then
                        // initView rebuilds the adapter.
                        if (adapter != null) {
                            commentBeanList.addAll(comment);
                            if (m_dateBean != null && m_dateBean.getZanlist() != null) {
                                m_dateBean.getZanlist().addAll(mReslut.getDate().getZanlist());
                            }
                        } else {
                            // Without a bound adapter, this page becomes the data.
                            commentBeanList = comment;
                            if (m_dateBean != null) {
                                m_dateBean.clear();
                            }
                            m_dateBean = mReslut.getDate();
                        }
                        initView();

                        // A page of 10 or more comments keeps load-more visible and fewer hides
                        // it. Example: 10 returned shows it, 7 hides it.
                        if (comment != null && comment.size() >= 10) {
                            notMoreDiscuss.setVisibility(View.VISIBLE);
                        } else {
                            notMoreDiscuss.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // First page: the old data is cleared before the new response is read.
                if (m_dateBean != null) {
                    m_dateBean.clear();
                }
                DiscussResult.DateBean dateBean = mReslut.getDate();
                // No date object means no comments, so the empty label shows and nothing is bound.
                if (dateBean == null) {
                    notMoreDiscuss.setVisibility(View.GONE);
                    notDiscuss.setVisibility(View.VISIBLE);
                    return;
                }
                commentBeanList = mReslut.getDate().getComment();
                zanCommentsList = mReslut.getDate().getZanlist();
                // An empty comment list also shows the empty label and leaves m_dateBean as it
                // was; only a non-empty list is bound.
                if (commentBeanList == null || commentBeanList.size() == 0) {
                    notDiscuss.setVisibility(View.VISIBLE);
                    notMoreDiscuss.setVisibility(View.GONE);
                } else {
                    m_dateBean = dateBean;
                    initView();
                }
                // Same rule as for appended pages: 10 or more comments show load-more.
                if (commentBeanList != null && commentBeanList.size() >= 10) {
                    notMoreDiscuss.setVisibility(View.VISIBLE);
                } else {
                    notMoreDiscuss.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a new adapter over m_dateBean on every call instead of notifying the old one, then
     * expands each group and reattaches the three row callbacks.
     */
    private void initView() {
        notDiscuss.setVisibility(View.GONE);
        adapter = new MyExpandableListAdapter(this, m_dateBean);
        swipeTarget.setAdapter(adapter);
        swipeTarget.setGroupIndicator(null);
        // Right after setAdapter no group is expanded, so the count equals the number of comments.
        // It is read once before the loop because expanding a group adds rows.
        int count = swipeTarget.getCount();
        for (int i = 0; i < count; i++) {
            swipeTarget.expandGroup(i);
        }
        adapter.setOnReplyClickListener(this);
        adapter.setOnZanClickListener(this);
        adapter.setOnMoreRelyClickListener(this);
        // Consuming group clicks keeps every comment expanded, since a click can no longer
        // collapse one.
        swipeTarget.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * 发评论
     *
     * @param commentsMessageBody
     */
    private void postSendMessage(SendCommentsMessageBody commentsMessageBody) {
        // onNext stores the result in sendMessageReslut, the field the reply request also uses.
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postSendMessage(GsonUtil.toJson(commentsMessageBody))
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
                        ToastUtils.getBottomToast(MomentFriActivity.this, "发送失败");
                    }

                    @Override
                    public void onComplete() {
                        returnSendMessageResult();
                    }
                });
    }

    /**
     * Counts shown in the header; they start from the intent and are only ever raised locally.
     */
    private int m_nZanCount = 0;
    private int m_nCommentsCount = 0;

    /**
     * On success, inserts the locally built comment at the top and raises the comment count. If
     * the moment had no comments yet, an empty data object is created first and commentBeanList is
     * pointed at its list, so load-more has a list to take the cursor from.
     */
    private void returnSendMessageResult() {
        TokenUtils.saveToken(mACache, sendMessageReslut.getToken());
        if (sendMessageReslut.getCode() == 200) {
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
            // Index 0 puts the new comment first, and initView rebuilds the list. Example: a count
            // of 4 becomes 5, and CountChangeEvent type 1 carries 5.
            m_dateBean.getComment().add(0, commentBean);
            initView();
            m_nCommentsCount++;
            friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));
            EventBus.getDefault().post(new CountChangeEvent(1, m_nCommentsCount));
        } else if (sendMessageReslut.getCode() == 403) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
        }
    }

    /**
     * Last response of either a comment or a reply request; each return method reads it right
     * after its own onComplete.
     */
    private SendMessageResult sendMessageReslut;
    /**
     * Comment the pending reply was sent under.
     */
    private DiscussResult.DateBean.CommentBean replyTargetComment;

    /**
     * 发回复
     *
     * @param body
     */
    private void postRelyMessage(SendReplyBody body) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postSendReply(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SendMessageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SendMessageResult result) {
                        sendMessageReslut = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.getBottomToast(MomentFriActivity.this, "发送失败");
                    }

                    @Override
                    public void onComplete() {
                        returnRelyMessageResult();
                    }
                });
    }


    /**
     * On success, adds the reply and rebuilds the list; for replies the comment count and events
     * stay unchanged.
     */
    private void returnRelyMessageResult() {
        TokenUtils.saveToken(mACache, sendMessageReslut.getToken());
        if (sendMessageReslut.getCode() == 200) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
            // The reply goes at the head of the reply list of the comment it was sent for, which
            // was recorded when the reply was sent.
            replyTargetComment.getCommentreply().add(0, commentreplyBean);
            initView();
        } else if (sendMessageReslut.getCode() == 403) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
        }
    }

    /**
     * 点赞
     */
    private void postZan(ZanBody zanBody) {
        // The like target is copied when the request starts and written back in onComplete, so
        // returnZanResult sees this request's target even if another tap changed it meanwhile.
        // Example: a comment like at position 3 followed by a tap on the moment's like button sets
        // itemZan to false; on completion it is set back to true with position 3.
        final boolean zanOnItem = itemZan;
        final int zanPosition = itemZanPosition;
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postZan(GsonUtil.toJson(zanBody))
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
                        // A failed like clears the stored position, since onComplete does not run
                        // after onError.
                        itemZanPosition = -1;
                        ToastUtils.getBottomToast(MomentFriActivity.this, "发送失败");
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
     * Applies a successful like to either a comment row or the moment header, as itemZan says.
     */
    private void returnZanResult() {
        TokenUtils.saveToken(mACache, zanResult.getToken());
        if (zanResult.getCode() == 200) {
            if (itemZan) {
                // Comment like: the id joins the liked list and the row's count rises by one; the
                // existing adapter is notified instead of being rebuilt.
                zanCommentsList.add(m_dateBean.getComment().get(itemZanPosition).get_id());
                int count = m_dateBean.getComment().get(itemZanPosition).getZan();
                count++;
                m_dateBean.getComment().get(itemZanPosition).setZan(count);
                adapter.notifyDataSetChanged();
            } else {
                friendsItemZanPic.setText(getString(R.string.zan_solid));
                friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
                zan.setText(getString(R.string.zan_solid));
                zan.setTextColor(getResources().getColor(R.color.yellow));
                // Moment like: both like icons turn solid yellow, the count rises, isZan blocks
                // further likes, and CountChangeEvent type 0 carries the new count.
                m_nZanCount++;
                friendsItemZanCount.setText(String.valueOf(m_nZanCount));
                isZan = true;
                EventBus.getDefault().post(new CountChangeEvent(0, m_nZanCount));
            }
        } else if (zanResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, zanResult.getMessage());
        }
        // The position is cleared after every processed response so a stale index is not reused.
        itemZanPosition = -1;
    }

    /**
     * 取消关注
     *
     * @param body
     */
    private void postCancelAtten(AttentionBody body) {
        // Unfollows the author; on success returnCancelAttenResult closes the dialog.
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postCancelAtten(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<AttentionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AttentionResult result) {
                        attentionResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.getBottomToast(MomentFriActivity.this, "发送失败");
                    }

                    @Override
                    public void onComplete() {
                        returnCancelAttenResult();
                    }
                });
    }

    /**
     * Success marks the author unfollowed, so the dialog option stops sending, and posts
     * CountChangeEvent type 2 with 0.
     */
    private void returnCancelAttenResult() {
        String token = attentionResult.getToken();
        TokenUtils.saveToken(mACache, token);
        if (attentionResult.getCode() == 200) {
            isCanceled = true;
            cancelAttentionDialog.dismiss();
            ToastUtils.getBottomToast(this, attentionResult.getMessage());
            EventBus.getDefault().post(new CountChangeEvent(2, 0));
        }
        if (attentionResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, attentionResult.getMessage());
        }
    }

    /**
     * 点下面任何区域关闭软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch is checked, and the event is always passed on so the touched view
        // still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                hideInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点空白位置收起键盘
     */
    private void hideInput(IBinder windowToken) {
        // A view not attached to a window has no token, and the call is skipped then.
        if (windowToken != null) {
            im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * @param v     表示当前获取焦点的view
     * @param event 如果触摸的范围在EditText外部，则EditText会失去焦点，此时另外其他view可以获得焦点
     * @return 触摸位置在EditText纵向范围之外时返回true
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; any other focused view, or none, returns
        // false. The touch's y is compared with the field's top and bottom in window coordinates,
        // and x is ignored. Example: top 1800 and height 120 give bottom 1920; y 1850 returns
        // false, while y 1000 or exactly 1800 returns true.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by the adapter when a comment's reply action is tapped; the reply then goes to that
     * comment's publisher. Requesting focus and toggling the keyboard let the layout listener
     * switch to send mode with the reply hint.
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

    private boolean itemZan = false;
    //点赞的position
    private int itemZanPosition = -1;

    /**
     * Likes the comment at position unless it is the user's own. The target is stored in itemZan
     * and itemZanPosition, and postZan copies them when the request starts.
     */
    @Override
    public void zanClick(View view, int position) {
        Gson gson = new Gson();
        //评论者id
        String userID = m_dateBean.getComment().get(position).getPublishUser().get_id();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"),
                LoginInfo.DateBean.class);
        if (userInfo.getId().equals(userID)) {
            ToastUtils.getBottomToast(this, getString(R.string.not_zan_to_self));
        } else {
            itemZanPosition = position;
            itemZan = true;
            String id = m_dateBean.getComment().get(position).get_id();
            ZanBody body = new ZanBody(TokenUtils.getToken(mACache), userID, "comment",
                    id, m_dateBean.getComment().get(position).getCommentContent());
            postZan(body);
        }
    }

    /**
     * Called for a tap inside a comment's replies: the reply is filed under the parent comment but
     * addressed to strRelyId with strRelyNick.
     */
    @Override
    public void moreRelyClick(View view, int nParentPosition, int nChildPosition, String strToUserId, String strRelyId, String strRelyNick) {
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
