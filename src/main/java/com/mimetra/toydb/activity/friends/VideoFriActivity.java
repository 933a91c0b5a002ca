/*
 * Shows one video moment with its comment thread, and lets the user comment, reply, like and
 * unfollow the author. onCreate reads the moment, the content and the like state from the
 * launching Intent and fills the header. It then requests the first page of comments; later pages
 * are requested with the last loaded comment's create time. Each network call stores its result in
 * a field in onNext and handles it in onComplete, saving the returned token before it checks the
 * code. m_dateBean holds the loaded thread and feeds the adapter, which initView rebuilds after
 * every change.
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
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.PersonPageActivity;
import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the adapter's reply, like and nested-reply listener, so taps in the list run through the
 * same send and like paths as the header controls.
 */
public class VideoFriActivity extends BaseActivity
        implements MyExpandableListAdapter.OnReplyClickListener, MyExpandableListAdapter.OnZanClickListener
        ,MyExpandableListAdapter.OnMoreRelyClickListener
{
    /**
     * Unfollow button inside the dialog built by onCancelAtten; it is reassigned each time that
     * dialog is opened.
     */
    TextView cancel_text;
    /**
     * Set only when the author is not the current user; returnCancelAttenResult dismisses it after
     * a successful unfollow.
     */
    private AlertDialog cancelAttentionDialog;
    private ContentBean contentBean;
    private FriendsListResult.DateBean.MomentsBean momentsBean;
    /**
     * Ids of moments the user has already liked, passed in by the caller; if this moment's id is
     * in it, the page starts in the liked state.
     */
    private ArrayList<String> zanList;
    @BindView(R.id.title1_name)
    TextView title1Name;

    @BindView(R.id.friends_item_image)
    CircleImageView friendsItemImage;
    @BindView(R.id.friends_item_userName)
    TextView friendsItemUserName;
    @BindView(R.id.friends_item_time)
    TextView friendsItemTime;
    @BindView(R.id.friends_content)
    HttpTextView friendsContent;
    @BindView(R.id.friends_image)
    ImageView friendsImage;

    @BindView(R.id.friends_title)
    TextView friendsTitle;
    @BindView(R.id.friends_item_zanPic)
    IconTextView friendsItemZanPic;
    @BindView(R.id.friends_item_zanCount)
    TextView friendsItemZanCount;
    @BindView(R.id.friends_item_discussCount)
    TextView friendsItemDiscussCount;
    @BindView(R.id.not_discuss)
    TextView notDiscuss;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.swipe_target)
    ExpandableListView swipeTarget;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.zan)
    IconTextView zan;
    @BindView(R.id.not_more_discuss)
    TextView notMoreDiscuss;
    @BindView(R.id.loading)
    LinearLayout loading;
    private MyExpandableListAdapter adapter;
    /**
     * Comments loaded so far; the last element's create time is the cursor for the next page.
     * After a non-empty first page it comes from the same date bean that becomes m_dateBean.
     */
    private List<DiscussResult.DateBean.CommentBean> commentBeanList;
    /**
     * Thread shown by the adapter, with its comment list and like list; it stays null until a page
     * with comments arrives or a first comment is sent.
     */
    private DiscussResult.DateBean m_dateBean;
    private ZanResult zanResult;
    private AttentionResult attentionResult;
    private ACache mACache;
    private DiscussBody discussBody;
    private DiscussResult mReslut;
    private SendMessageResult sendMessageReslut;
    /**
     * True once the moment itself is liked; after that, taps on the like button only show a toast.
     */
    private boolean isZan = false;
    /**
     * Like ids from the first page; returnZanResult appends the id of each comment the user likes.
     */
    private List<String> zanCommentsList;
    /**
     * Comment built locally when a top-level comment is sent; returnSendMessageResult inserts this
     * same object at the head of the list once the server accepts it.
     */
    private DiscussResult.DateBean.CommentBean commentBean;
    private InputMethodManager im;
    /**
     * -1 means Send posts a comment on the moment; any other value is the index of the comment
     * being replied to. Reply taps set it and a direct tap on the input field resets it.
     */
    private int mPosition = -1;
    private int mReplyPosition = -1;
    /**
     * Paging cursor for DiscussBody: null asks for the first page, otherwise it holds the create
     * time of the last loaded comment.
     */
    private String lasttime;
    private String m_WillToUserId;        //点击回复中的回复时，保存的被回复者id
    private String m_WillToUserNice;      //点击回复中的回复时，保存的被回复者昵称
    private boolean m_bMoreReply = false; //是否回复的是评论下的回复
    /**
     * Comment index of a pending comment like, or -1; returnZanResult resets it after each result.
     */
    private int itemZanPosition =-1;
    /**
     * True when the pending like is on a comment, false when it is on the moment.
     */
    private boolean itemZan =false;
    /**
     * Seeded from Intent extras, raised locally on each successful like or comment, and sent out
     * through EventBus.
     */
    private int m_nZanCount = 0;
    private int m_nCommentsCount = 0;
    /**
     * Reply built locally when a reply is sent; returnRelyMessageResult inserts it once the server
     * accepts it.
     */
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;
    /**
     * True when the author is already unfollowed, either from the Intent or after a successful
     * request; it turns the dialog button into a no-op.
     */
    private boolean isCanceled = false;
    /**
     * Collects request subscriptions so that onDestroy can dispose them.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fri);
        // Views must be bound before getIntentData, which writes into them.
        ButterKnife.bind(this);

        mACache = ACache.get(this);
        im = MySingle.getApplication().getInputMethodManager(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before the DiscussBody below, which needs momentsBean's id. The Intent must
        // carry momentsBean and contentBean, because both are dereferenced without null checks.
        getIntentData();
        // A null cursor fetches the first page and tells returnDiscussResult to replace the thread
        // rather than append to it.
        lasttime = null;
        discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment",
                momentsBean.get_id(), lasttime);
        postDiscuss();
    }

    private void getIntentData() {

        contentBean = getIntent().getParcelableExtra("contentBean");
        momentsBean = getIntent().getParcelableExtra("momentsBean");
        zanList = getIntent().getStringArrayListExtra("zanList");
        isCanceled = getIntent().getBooleanExtra("isCanceled",false);
        ImageUtil.loadImage(this, momentsBean.getAuthor().getAvatar(),friendsItemImage, 1);
        friendsItemUserName.setText(momentsBean.getAuthor().getNick());
        friendsItemTime.setText(GTMToLocal.gtmToLocal(momentsBean.getCreateTime()));
        String text = momentsBean.getText();
        if (TextUtils.isEmpty(text)) {
            friendsContent.setVisibility(View.GONE);
        } else {
            friendsContent.setVisibility(View.VISIBLE);
            friendsContent.setUrlText(text);
        }

        // Appends a fixed query string to the content URL and loads the result as the preview
        // image.
        String img_url = contentBean.getUrl();
        String url = img_url + "?vframe/jpg/offset/5/w/400/h/280";
        ImageUtil.loadImage(this, url, friendsImage, 0);
        friendsTitle.setText(contentBean.getTitle());

        final String id = momentsBean.get_id();
        // A null zanList leaves the moment in the unliked state.
        if (zanList != null && zanList.contains(id)) {
            friendsItemZanPic.setText(getString(R.string.zan_solid));
            friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
            zan.setText(getString(R.string.zan_solid));
            zan.setTextColor(getResources().getColor(R.color.yellow));
            isZan = true;
        }
        m_nZanCount = getIntent().getIntExtra("zanCount",0);
        m_nCommentsCount = getIntent().getIntExtra("count", 0);
        friendsItemZanCount.setText(String.valueOf(m_nZanCount));
        friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));

        // Watches the window's layout changes to tell whether the soft keyboard is up, and swaps
        // the like button with Send to match.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The keyboard counts as hidden when oldBottom minus the visible frame's bottom,
                // minus the soft button bar, is zero or less. Example: oldBottom 1920, visible
                // bottom 1920 and bar 0 give 0, so hidden; with the keyboard up the visible bottom
                // drops to, say, 1100, giving 820, so shown. A zero bottom or oldBottom also takes
                // the shown branch.
                if (bottom != 0 && oldBottom != 0
                        && oldBottom - rect.bottom - DisplayUtil.getSoftButtonsBarHeight(VideoFriActivity.this) <= 0) {// 软件盘隐藏
                    if (send.getVisibility() == View.VISIBLE) {
                        send.setVisibility(View.GONE);
                        zan.setVisibility(View.VISIBLE);
                    }
                    // Closing the keyboard discards any typed text and restores the default hint.
                    editText.setText(null);
                    editText.setHint(R.string.discuss_text);
                } else {// 软键盘显示
                    // The guard makes the swap run only on the change to shown; the reply hint is
                    // set only when a comment is the reply target.
                    if (send.getVisibility() == View.GONE) {
                        send.setVisibility(View.VISIBLE);
                        zan.setVisibility(View.GONE);
                        if (mPosition != -1){
                            editText.setHint("回复内容");
                        }
                    }
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true); //设置tx可得到焦点
                    editText.requestFocus();//请求焦点
                }
            }
        });

        // Tapping the field directly drops any pending reply target, so the next Send comments on
        // the moment.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = -1;
            }
        });
    }

    @OnClick({R.id.title1_back, R.id.friends_item_unfold, R.id.friends,
            R.id.send, R.id.zan, R.id.not_more_discuss, R.id.image_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.not_more_discuss:
                // Loads the next page. With nothing loaded it asks for the first page again;
                // otherwise the last comment's create time becomes the cursor. Example: if the
                // last loaded comment has create time T, the request carries T as lasttime, and
                // returnDiscussResult takes the append branch because the cursor is not null.
                if (commentBeanList == null || commentBeanList.size() == 0) {
                    lasttime = null;
                    discussBody = new DiscussBody(TokenUtils.getToken(mACache),
                            "moment", momentsBean.get_id(), lasttime);
                    postDiscuss();
                } else {
                    lasttime = commentBeanList.get(commentBeanList.size() - 1).getCreateTime();
                    discussBody = new DiscussBody(TokenUtils.getToken(mACache),
                            "moment", momentsBean.get_id(), lasttime);
                    postDiscuss();
                }
                break;
            case R.id.friends_item_unfold:

            {
                onCancelAtten();
                break;
            }

            case R.id.image_click:

            {
                // Opens the user's own page when the author id matches the cached userInfo id,
                // otherwise the author's profile by id. Cached userInfo must be present, because
                // its id is read without a check.
                final String author_id = momentsBean.getAuthor().get_id();
                Gson gson = new Gson();
                LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
                String user_id = userInfo.getId();
                if (author_id.equals(user_id)) {
                    Intent intent = new Intent(VideoFriActivity.this, PersonPageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VideoFriActivity.this, PersonActivity.class);
                    intent.putExtra("id", author_id);
                    startActivity(intent);
                }
                break;
            }

            case R.id.friends:
                Intent intent = new Intent(VideoFriActivity.this, VideoActivity.class);
                intent.putExtra("id", contentBean.getId());
                startActivity(intent);
                break;
            case R.id.send:
                // Delegates to the private no-argument overload, which builds and sends the
                // comment or reply.
                onViewClicked();
                break;
            case R.id.zan:
                // Only one like is allowed on the moment: once isZan is set, taps just show a
                // toast.
                if (isZan) {
                    ToastUtils.getBottomToast(this, getString(R.string.now_is_zan));
                } else {
                    // Marks the pending like as a moment like, so returnZanResult updates the
                    // header and not a comment row.
                    itemZan = false;
                    String author_id = momentsBean.getAuthor().get_id();
                    String text = momentsBean.getText();
                    if (TextUtils.isEmpty(text)) {
                        text = "";
                    }
                    String id = momentsBean.get_id();
                    ZanBody zanBody = new ZanBody(TokenUtils.getToken(mACache), author_id, "moment", id, text);
                    postZan(zanBody);
                }
                break;
        }
    }

    /**
     * Offers to unfollow the moment's author in a dialog and does nothing for the user's own
     * moment. When isCanceled is already true, the button shows the already-unfollowed label and
     * tapping it sends no request.
     */
    public void onCancelAtten(){
        final String author_id = momentsBean.getAuthor().get_id();
        Gson gson = new Gson();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        String user_id = userInfo.getId();
        if (!author_id.equals(user_id)) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.unfollow_window, null);
            TextView username = (TextView) view1.findViewById(R.id.dialog_userName);
            username.setText(momentsBean.getAuthor().getNick());

            cancel_text = (TextView) view1.findViewById(R.id.dialog_cancel_attention);

            if (isCanceled){
                cancel_text.setText(getString(R.string.cancelAttentioned));
            }

            cancel_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!isCanceled) {
                        AttentionBody cancelAttentionBody = new AttentionBody(TokenUtils.getToken(mACache), author_id);
                        postCancelAtten(cancelAttentionBody);
                    }
                }
            });

            cancelAttentionDialog = MyDialog.showPictureDialog(this, view1);
        }
    }

    /**
     * Sends the typed text. With mPosition at -1 it posts a top-level comment to the moment's
     * author; otherwise it replies to the comment at mPosition. The reply goes to that comment's
     * publisher, or to the stored target after a nested reply tap. Sending to oneself is refused
     * with a toast and the keyboard is closed.
     */
    private void onViewClicked() {
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getBottomToast(this, getResources().getString(R.string.content_null));
        } else {
            Gson gson = new Gson();
            // The cached userInfo JSON supplies the sender's id, nick and avatar for the local
            // bean and the request.
            LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
            String strWillToUserId = "";
            String strWillToUserNice = "";
            if (mPosition == -1) {
                strWillToUserId = momentsBean.getAuthor().get_id();
                if (strWillToUserId.equals(userInfo.getId())) {
                    ToastUtils.getBottomToast(this, getResources().getString(R.string.reply_notto_self));
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    return;
                }
                // Built before the request so the success handler can insert it without reloading;
                // its create time is the current local time.
                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(content);
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                commentBean.setPublishUser(new DiscussResult.DateBean.CommentBean.PublishUserBean(userInfo.getId(),
                        userInfo.getNick(), userInfo.getAvatar()));
                commentBean.setReply(true);
                SendCommentsMessageBody sendCommentsMessageBody = new SendCommentsMessageBody(TokenUtils.getToken(mACache),
                        content, "moment", momentsBean.get_id(),
                        momentsBean.getAuthor().get_id(), userInfo.getId());

                postSendMessage(sendCommentsMessageBody);
            } else {
                strWillToUserId = m_dateBean.getComment().get(mPosition).getPublishUser().get_id();
                strWillToUserNice = m_dateBean.getComment().get(mPosition).getPublishUser().getNick();
                // A nested reply keeps the comment at mPosition as the parent but is addressed to
                // the stored user instead of the comment's author.
                if (m_bMoreReply)
                {
                    strWillToUserId = m_WillToUserId;
                    strWillToUserNice = m_WillToUserNice;
                }

                if (strWillToUserId.equals(userInfo.getId())) {
                    ToastUtils.getBottomToast(this, getResources().getString(R.string.reply_notto_self));
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    return;
                }
                commentreplyBean = new DiscussResult.DateBean.CommentBean.CommentreplyBean();
                commentreplyBean.setReplyContent(content);
                commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean(
                        strWillToUserId, strWillToUserNice));
                commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean(
                        userInfo.getId(), userInfo.getNick()));

                // returnRelyMessageResult indexes the comment list with the index saved here, so
                // later changes to mPosition do not move the reply.
                mReplyPosition = mPosition;
                SendReplyBody sendReplyBody = new SendReplyBody(TokenUtils.getToken(mACache),
                        m_dateBean.getComment().get(mPosition).get_id(), content,
                        strWillToUserId );
                postRelyMessage(sendReplyBody);
            }
            // Closing the keyboard fires the layout listener, which clears the input and swaps
            // Send back to the like button.
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The spinner is shown on subscribe and hidden in onComplete or onError; onComplete is the
     * only place the stored result is processed.
     */
    private void postDiscuss() {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postDiscuss(GsonUtil.toJson(discussBody))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DiscussResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                        loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(DiscussResult reslut) {
                        mReslut = reslut;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        notMoreDiscuss.setVisibility(View.VISIBLE);
                        ToastUtils.getBottomToast(VideoFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        loading.setVisibility(View.GONE);
                        returnDiscussResult();
                    }
                });
    }

    /**
     * Handles the page stored by postDiscuss. Code 200 replaces the thread when the cursor is null
     * and appends to it otherwise. Code 500 opens the login dialog; other codes change nothing
     * beyond the saved token.
     */
    private void returnDiscussResult() {
        TokenUtils.saveToken(mACache, mReslut.getToken());
        if (mReslut.getCode() == 200) {
            if (lasttime == null) {
                if (null != m_dateBean){
                    m_dateBean.clear();
                }
                DiscussResult.DateBean dataBean = mReslut.getDate();
                // No date at all: show the empty-thread message and hide load-more.
                if (dataBean == null) {
                    notMoreDiscuss.setVisibility(View.GONE);
                    notDiscuss.setVisibility(View.VISIBLE);
                    return;
                }
                commentBeanList = mReslut.getDate().getComment();
                zanCommentsList = mReslut.getDate().getZanlist();
                // Only a non-empty first page becomes m_dateBean and rebuilds the list; an empty
                // one just shows the empty-thread message.
                if ((commentBeanList == null || commentBeanList.size() == 0)) {
                    notDiscuss.setVisibility(View.VISIBLE);
                    notMoreDiscuss.setVisibility(View.GONE);
                } else {
                    m_dateBean = dataBean;
                    initView();
                }

                // Load-more is offered only after a large enough page: 10 or more comments show
                // it, and a page of 7 hides it.
                if (commentBeanList != null && commentBeanList.size() >= 10) {
                    notMoreDiscuss.setVisibility(View.VISIBLE);
                } else {
                    notMoreDiscuss.setVisibility(View.GONE);
                }
            } else {
                if (mReslut.getDate() == null){
                    //没有更多数据
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                    notMoreDiscuss.setVisibility(View.GONE);
                }
                else
                {
                    List<DiscussResult.DateBean.CommentBean> bean = mReslut.getDate().getComment();
                    if (bean != null && bean.size() != 0) {
                        // With an adapter already built, the new comments and their like ids are
                        // added to the current thread; with no adapter yet, this page becomes the
                        // thread.
                        if (adapter != null) {
                            commentBeanList.addAll(bean);
                            if (m_dateBean != null && m_dateBean.getZanlist() != null)
                            {
                                m_dateBean.getZanlist().addAll(mReslut.getDate().getZanlist());
                            }
                        } else {
                            commentBeanList = bean;
                            if (null != m_dateBean){
                                m_dateBean.clear();
                            }
                            m_dateBean = mReslut.getDate();
                        }
                        // Rebuilds the adapter so the appended comments show, with every group
                        // expanded again.
                        initView();
                        if (bean != null && bean.size() >= 10) {
                            notMoreDiscuss.setVisibility(View.VISIBLE);
                        } else {
                            notMoreDiscuss.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.getBottomToast(this, getString(R.string.not_data));
                        notMoreDiscuss.setVisibility(View.GONE);
                    }
                }

            }
        } else if (mReslut.getCode() == 500) {
            new LoginDialog(VideoFriActivity.this).show();
        }
    }

    /**
     * Posts a top-level comment. The result goes through sendMessageReslut, which postRelyMessage
     * also uses, and is handled in onComplete; on error only a toast is shown.
     */
    private void postSendMessage(SendCommentsMessageBody sendCommentsMessageBody) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postSendMessage(GsonUtil.toJson(sendCommentsMessageBody))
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
                        ToastUtils.getBottomToast(VideoFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        returnSendMessageResult();
                    }
                });
    }

    /**
     * On success, inserts the locally built comment at index 0, rebuilds the list, raises the
     * comment count and posts a CountChangeEvent with first argument 1. Code 403 shows the server
     * message; other codes only save the token.
     */
    private void returnSendMessageResult() {
        TokenUtils.saveToken(mACache, sendMessageReslut.getToken());
        if (sendMessageReslut.getCode() == 200) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
            // With no thread loaded yet, an empty one is created so the first comment has a list
            // to go into, and commentBeanList is pointed at it so paging uses that list.
            if (m_dateBean == null) {
                m_dateBean = new DiscussResult.DateBean();
                m_dateBean.setComment(new ArrayList<DiscussResult.DateBean.CommentBean>());
                m_dateBean.setZanlist(new ArrayList<String>());
            }
            if (commentBeanList == null){
                commentBeanList = m_dateBean.getComment();
            }
            loading.setVisibility(View.GONE);
            m_dateBean.getComment().add(0, commentBean);
            initView();
            ++m_nCommentsCount;
            friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));
            EventBus.getDefault().post(new CountChangeEvent(1, m_nCommentsCount));
        } else if (sendMessageReslut.getCode() == 403) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
        }
    }

    /**
     * Posts a reply the same way; returnRelyMessageResult handles the stored result.
     */
    private void postRelyMessage(SendReplyBody sendReplyBody) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postSendReply(GsonUtil.toJson(sendReplyBody))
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
                        ToastUtils.getBottomToast(VideoFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        returnRelyMessageResult();
                    }
                });
    }

    /**
     * On success the reply appears without a reload; the comment count in the header is not
     * changed for replies.
     */
    private void returnRelyMessageResult() {
        TokenUtils.saveToken(mACache, sendMessageReslut.getToken());
        if (sendMessageReslut.getCode() == 200) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
            // Inserts the reply at the top of that comment's reply list, using the index saved
            // when the request was built.
            m_dateBean.getComment().get(mReplyPosition).getCommentreply().add(0, commentreplyBean);
            initView();
        } else if (sendMessageReslut.getCode() == 403) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
        }
    }

    /**
     * The like target is copied into finals now and written back in onComplete, so the result
     * handler sees this request's target even if another like tap changed itemZan or
     * itemZanPosition meanwhile.
     */
    private void postZan(ZanBody zanBody) {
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
                    public void onNext(ZanResult reslut) {
                        zanResult = reslut;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.getBottomToast(VideoFriActivity.this, String.valueOf(e.getMessage()));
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
     * For a comment like, records the comment id, raises that comment's like count by one and
     * refreshes the adapter. For a moment like, it turns both icons solid yellow, raises the
     * header count, sets isZan and posts a CountChangeEvent with first argument 0.
     */
    private void returnZanResult() {
        TokenUtils.saveToken(mACache, zanResult.getToken());
        if (zanResult.getCode() == 200) {
            if (itemZan){
                zanCommentsList.add(m_dateBean.getComment().get(itemZanPosition).get_id());
                int zan = m_dateBean.getComment().get(itemZanPosition).getZan() + 1;
                m_dateBean.getComment().get(itemZanPosition).setZan(zan);
                adapter.notifyDataSetChanged();
            } else {
                friendsItemZanPic.setText(getString(R.string.zan_solid));
                friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
                zan.setText(getString(R.string.zan_solid));
                zan.setTextColor(getResources().getColor(R.color.yellow));
                ++m_nZanCount;
                friendsItemZanCount.setText(String.valueOf(m_nZanCount));
                isZan = true;
                EventBus.getDefault().post(new CountChangeEvent(0, m_nZanCount));
            }
        } else if (zanResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, zanResult.getMessage());
        }
        // Reset after every result, so a later like does not reuse an old comment index.
        itemZanPosition = -1;

    }

    /**
     * Builds a new adapter over m_dateBean on every call, so callers change m_dateBean first and
     * then call this to show the change.
     */
    private void initView() {
        notDiscuss.setVisibility(View.GONE);
        adapter = new MyExpandableListAdapter(VideoFriActivity.this, m_dateBean);
        swipeTarget.setAdapter(adapter);
        swipeTarget.setGroupIndicator(null);
        // Read right after the new adapter is set, when no group is expanded yet, so it gives the
        // number of comment groups; each group is expanded to show its replies.
        int count = swipeTarget.getCount();
        for (int i = 0; i < count; i++) {
            swipeTarget.expandGroup(i);
        }
        adapter.setOnReplyClickListener(this);
        adapter.setOnZanClickListener(this);
        adapter.setOnMoreRelyClickListener(this);

        // Consuming group clicks keeps every comment expanded.
        swipeTarget.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

    }

    //取消关注
    private void postCancelAtten(AttentionBody atten) {
        // Sends the unfollow request; the result goes through attentionResult to
        // returnCancelAttenResult.
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postCancelAtten(GsonUtil.toJson(atten))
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
                        ToastUtils.getBottomToast(VideoFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        returnCancelAttenResult();
                    }
                });
    }

    /**
     * On 200, marks the author unfollowed, closes the dialog and posts a CountChangeEvent with
     * arguments 2 and 0. Code 403 shows the server message.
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


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, closes the keyboard when the focused view is an EditText and the
        // touch falls outside it; the event is passed on in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球存在，用户绘制模式。）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInput(v.getWindowToken());
            }
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     *
     */
    private void hideInput(IBinder token) {
        // A null token means there is no window to act on, so nothing is hidden.
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据EditText所占区域来判断触摸区域是否是EditText
     *
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only the vertical extent is compared: a touch whose Y lies strictly between the field's
        // top and bottom keeps the keyboard. Example: a field at top 1700 with height 120 keeps it
        // for Y 1750 and hides it for Y 900.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Adapter callback for replying to the comment at position. It clears the nested-reply flag,
     * sets mPosition, focuses the field and toggles the keyboard, whose layout listener then shows
     * Send with the reply hint.
     */
    @Override
    public void replyClick(View view,int position) {
        m_bMoreReply = false;
        mPosition = position;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true); //设置tx可得到焦点
        editText.requestFocus();//请求焦点
        im.toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Adapter callback for liking the comment at position; liking one's own comment is refused.
     * Otherwise it marks the pending like as a comment like at that index and sends the comment's
     * content with it.
     */
    @Override
    public void zanClick(View view,int position) {
        Gson gson = new Gson();
        String userID = m_dateBean.getComment().get(position).getPublishUser().get_id();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        if (userInfo.getId().equals(userID)){
            ToastUtils.getBottomToast(this, getString(R.string.not_zan_to_self));
        }
        else {
            itemZanPosition = position;
            itemZan = true;
            String id = m_dateBean.getComment().get(position).get_id();
            ZanBody zanBody = new ZanBody(
                    TokenUtils.getToken(mACache), userID, "comment", id,
                    m_dateBean.getComment().get(position).getCommentContent());
            postZan(zanBody);
        }
    }


//点击回复按钮
    @Override
    public void moreRelyClick(View view, int nParentPosition,int nChildPosition, String strToUserId, String strRelyId, String strRelyNick) {

        // Adapter callback for replying to a reply. It keeps the parent comment index in mPosition
        // and stores the nested target's id and nick, which the send path uses instead of the
        // comment's author.
        m_bMoreReply = true;
        mPosition = nParentPosition;
        m_WillToUserId = strRelyId;
        m_WillToUserNice = strRelyNick;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true); //设置tx可得到焦点
        editText.requestFocus();//请求焦点
        im.toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);


    }

    @Override
    protected void onDestroy() {
        // Disposes the collected subscriptions before the activity is torn down.
        mDisposables.dispose();
        super.onDestroy();
    }


}
