/*
 * Shows one moment post in detail and lets the signed-in user comment on it, reply to its
 * comments, like the post or a comment, and unfollow its author. onCreate reads the post, its
 * linked content and the liked-id list from the Intent, then fetches the first comment page; each
 * later page is keyed by the last loaded comment's createTime. Every network call goes through
 * RetrofitClient with an Observer that stores the response in a field in onNext and handles it in
 * onComplete, where the server's token is saved back to the cache before the result code is
 * checked. mPosition, m_bMoreReply and the two will-to fields are set by the adapter callbacks and
 * decide whether the send button comments on the post or replies to a comment. Comment, like and
 * unfollow results are posted on EventBus as CountChangeEvent.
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
import com.mimetra.toydb.activity.DetailInfoActivity;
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
 * 朋友圈详情，评论、点赞
 */
public class DetailFriActivity extends BaseActivity implements MyExpandableListAdapter.OnReplyClickListener, MyExpandableListAdapter.OnZanClickListener, MyExpandableListAdapter.OnMoreRelyClickListener {
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.swipe_target)
    ExpandableListView swipeTarget;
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
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.zan)
    IconTextView zan;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.not_discuss)
    TextView notDiscuss;
    @BindView(R.id.not_more_discuss)
    TextView notMoreDiscuss;

    /**
     * The post on show, read from the Intent in getIntentData; it is dereferenced without a null
     * check, so the caller must supply it before onCreate builds discussBody.
     */
    private FriendsListResult.DateBean.MomentsBean momentsBean;
    /**
     * Last comment-list response, set in onNext and read by returnDiscussResult once onComplete
     * runs.
     */
    private DiscussResult mReslut;
    /**
     * Comment data the adapter shows. New comments, replies and comment likes are written into its
     * lists, so the group positions the adapter reports index m_dateBean.getComment() directly.
     */
    private DiscussResult.DateBean m_dateBean;
    /**
     * Ids the user has liked, passed in by the caller; only the post's own id is looked up in it,
     * and it may be null.
     */
    private ArrayList<String> zanList;
    /**
     * Loaded comments. When a first load returns comments, this is the same list object as
     * m_dateBean's comment list, so appending a page here also grows what the adapter shows. Its
     * last item's createTime is the paging cursor.
     */
    private List<DiscussResult.DateBean.CommentBean> commentBeanList;
    /**
     * Ids of comments the user has liked. After a first load with comments it is the same list as
     * m_dateBean's zanlist, so zanlists appended from later pages show up here too.
     */
    private List<String> zanCommentsList;
    /**
     * Replaced by a new adapter on every initView call.
     */
    private MyExpandableListAdapter adapter;
    /**
     * Request body for postDiscuss, rebuilt with the current lasttime before each call.
     */
    private DiscussBody discussBody;

    private ACache mACache;
    /**
     * Paging cursor. Null asks for the first page and makes returnDiscussResult replace the data
     * rather than append to it.
     */
    private String lasttime;
    /**
     * True once the post is liked, either from zanList or after a successful like; while true, the
     * like button only shows a toast.
     */
    private boolean isZan = false;
    private ZanResult zanResult;
    private AttentionResult attentionResult;
    private ContentBean contentBean;
    //用于判定评论内容属于接口哪一个字段
    private int mPosition = -1;//默认为-1相当于直接评论朋友圈
    /**
     * Copy of mPosition taken when a reply is sent. A later reply tap can change mPosition before
     * the response arrives, and this copy still names the answered comment.
     */
    private int mReplyPosition = -1;
    //软键盘管理
    private InputMethodManager im;
    //发送消息反馈
    private SendMessageResult sendMessageReslut;

    //要发送的评论
    private DiscussResult.DateBean.CommentBean commentBean;

    //要回复更多的数据
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;

    //取消弹窗
    private AlertDialog cancelAttentionDialog;
    //dialog中的取消关注
    TextView cancel_text;

    //标记Position
    private boolean m_bMoreReply = false;
    /**
     * Target of a reply to a reply, set by moreRelyClick; used in place of the comment's author
     * only while m_bMoreReply is true.
     */
    private String m_WillToUserId;
    private String m_WillToUserNice;

    //用于评论点赞
    private int itemZanPosition = -1;
    /**
     * True when the pending like is for a comment and false when it is for the post; postZan
     * captures it at send time.
     */
    private boolean itemZan = false;
    private int m_nZanCount = 0;//顶部点赞数
    private int m_nCommentsCount = 0;//底部评论数

    private boolean isCanceled = false;//是否已经取消关注过了

    /**
     * Binds views, hides the keyboard at start, loads the Intent data, then requests the first
     * comment page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_fri);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        mACache = ACache.get(this);
        im = MySingle.getApplication().getInputMethodManager(this);
        //页面启动不弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before the body below, since it fills momentsBean.
        getIntentData();
        lasttime = null;
        // With lasttime null, returnDiscussResult treats the response as a first load.
        discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(), lasttime);
        postDiscuss();
    }

    /**
     * Reads the extras contentBean, momentsBean, zanList, isCanceled, zanCount and count, fills
     * the post header from them, and installs the keyboard listener and the input-box click
     * handler. momentsBean and contentBean are dereferenced directly, so both extras must be
     * present.
     */
    private void getIntentData() {
        contentBean = getIntent().getParcelableExtra("contentBean");
        momentsBean = getIntent().getParcelableExtra("momentsBean");
        zanList = getIntent().getStringArrayListExtra("zanList");
        isCanceled = getIntent().getBooleanExtra("isCanceled", false);

        //作者头像
        ImageUtil.loadImage(this, momentsBean.getAuthor().getAvatar(), friendsItemImage, 1);
        //作者呢称
        friendsItemUserName.setText(momentsBean.getAuthor().getNick());
        //发表时间
        friendsItemTime.setText(GTMToLocal.gtmToLocal(momentsBean.getCreateTime()));
        String text = momentsBean.getText();
        // Posts without text hide the text view instead of showing an empty one.
        if (TextUtils.isEmpty(text)) {
            friendsContent.setVisibility(View.GONE);
        } else {
            friendsContent.setVisibility(View.VISIBLE);
            friendsContent.setUrlText(text);
        }
        //帖子配图
        ImageUtil.loadImage(this, contentBean.getImg(), friendsImage, 0);
        //帖子标题
        friendsTitle.setText(contentBean.getTitle());
        String id = momentsBean.get_id();
        //根据id判断是否点过赞
        if (zanList != null && zanList.contains(id)) {
            friendsItemZanPic.setText(getString(R.string.zan_solid));
            friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
            //点过赞则不能点赞，把红心变为黄心
            zan.setText(getString(R.string.zan_solid));
            zan.setTextColor(getResources().getColor(R.color.yellow));
            isZan = true;
        }
        //点赞数
        m_nZanCount = getIntent().getIntExtra("zanCount", 0);
        //评论数
        m_nCommentsCount = getIntent().getIntExtra("count", 0);
        friendsItemZanCount.setText(String.valueOf(m_nZanCount));
        friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));

        //监听软件盘开启、关闭
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, final int bottom, int oldLeft, int oldTop, int oldRight,
                                       final int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // The keyboard counts as shown when the visible frame's bottom sits above the old
                // layout bottom by more than the soft button bar height. For example, oldBottom
                // 1920, r.bottom 1100 and a 120 px bar give 700 > 0, so it is shown. A zero bottom
                // on either side, as on a first layout, is taken as hidden.
                if (oldBottom != 0 && bottom != 0 && oldBottom - r.bottom - DisplayUtil.getSoftButtonsBarHeight(DetailFriActivity.this) > 0) {
                    //软键盘显示，显示发送按钮，隐藏点赞
                    if (send.getVisibility() == View.GONE) {
                        send.setVisibility(View.VISIBLE);
                        zan.setVisibility(View.GONE);
                        // A reply target is set, so the hint marks the text as a reply rather than
                        // a post comment.
                        if (mPosition != -1) {
                            editText.setHint("回复内容");
                        }
                    }
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                } else {
                    //软键盘隐藏时，清空输入并显示默认提示
                    if (send.getVisibility() == View.VISIBLE) {
                        send.setVisibility(View.GONE);
                        zan.setVisibility(View.VISIBLE);
                    }
                    // Closing the keyboard discards typed text, so no draft survives, and the
                    // default hint comes back.
                    editText.setText(null);
                    editText.setHint(R.string.discuss_text);
                }
            }
        });
        // A tap on the box runs after any replyClick or moreRelyClick, so tapping the field itself
        // drops a reply target chosen earlier.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = -1;//点击输入框则直接评论朋友圈
            }
        });
    }

    /**
     * Click handler for the bound header, footer and title views; the send case hands off to the
     * no-argument overload.
     */
    @OnClick({R.id.title1_back, R.id.friends, R.id.not_more_discuss, R.id.send, R.id.friends_item_unfold, R.id.image_click, R.id.zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.friends:
                //跳到帖子详情
                startActivity(new Intent(this, DetailInfoActivity.class)
                        .putExtra("id", contentBean.getId())
                        .putExtra("image", contentBean.getImg()));
                break;
            // Requests the page after the last loaded comment's createTime. With no comments
            // loaded, it asks for the first page again with a null cursor.
            case R.id.not_more_discuss:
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
            case R.id.send:
                onViewClicked();//发表评论
                break;
            case R.id.friends_item_unfold://展开
                // Opens the unfollow dialog for the post's author.
                onCancelAtten();
                break;
            case R.id.zan:
                // A post can be liked once per visit to this screen; a second tap only toasts.
                if (isZan) {
                    ToastUtils.getBottomToast(this, getString(R.string.now_is_zan));
                } else {
                    // itemZan false marks this like as one for the post, so returnZanResult
                    // updates the header and bottom icons. Empty text is sent as "" rather than
                    // null.
                    itemZan = false;
                    String text = momentsBean.getText();
                    if (TextUtils.isEmpty(text)) {
                        text = "";
                    }
                    ZanBody zanBody = new ZanBody(TokenUtils.getToken(mACache), momentsBean.getAuthor().get_id(), "moment", momentsBean.get_id(), text);
                    postZan(zanBody);
                }
                break;
            case R.id.image_click:
                //判断是否跳转自己页面
                String author_id = momentsBean.getAuthor().get_id();
                Gson gson = new Gson();
                LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
                String user_id = userInfo.getId();
                if (author_id.equals(user_id)) {
                    startActivity(new Intent(this, PersonPageActivity.class));
                } else {
                    startActivity(new Intent(this, PersonActivity.class)
                            .putExtra("id", author_id));//别人
                }
                break;
        }
    }

    /**
     * Builds and shows the unfollow dialog, but only when the author is not the signed-in user.
     * When isCanceled is already true, the label changes and tapping it sends nothing, so one
     * unfollow request is made per author here.
     */
    public void onCancelAtten() {
        final String author_id = momentsBean.getAuthor().get_id();//发布帖子者
        Gson gson = new Gson();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        String user_id = userInfo.getId();//登录者
        if (!author_id.equals(user_id)) {
            View view = LayoutInflater.from(this).inflate(R.layout.unfollow_window, null);
            TextView username = (TextView) view.findViewById(R.id.dialog_userName);
            username.setText(momentsBean.getAuthor().getNick());
            cancel_text = (TextView) view.findViewById(R.id.dialog_cancel_attention);
            if (isCanceled) {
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
            // The dialog is kept in a field so returnCancelAttenResult can dismiss it after a
            // successful unfollow.
            cancelAttentionDialog = MyDialog.showPictureDialog(this, view);
        }
    }

    /**
     * Sends the text in editText as a comment on the post when mPosition is -1, otherwise as a
     * reply to comment mPosition. The local comment or reply bean is built before the request and
     * kept in a field; it is inserted into the list only when the server answers 200. Empty text
     * only toasts.
     */
    private void onViewClicked() {
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getBottomToast(this, getResources().getString(R.string.content_null));
        } else {
            Gson gson = new Gson();
            LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
            //直接评论朋友圈
            if (mPosition == -1) {
                String strWillToUserId = momentsBean.getAuthor().get_id();
                //不能回复自己
                if (strWillToUserId.equals(userInfo.getId())) {
                    ToastUtils.getBottomToast(this, getResources().getString(R.string.reply_notto_self));
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
                    return;
                }
                // A local copy of the new comment, with the current time and the user's id, nick
                // and avatar, so it can be shown at once without reloading the list.
                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(content);
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                commentBean.setPublishUser(new DiscussResult.DateBean.CommentBean.PublishUserBean(userInfo.getId(), userInfo.getNick(), userInfo.getAvatar()));
                commentBean.setReply(true);
                //发送评论
                SendCommentsMessageBody sendCommentsMessageBody = new SendCommentsMessageBody(TokenUtils.getToken(mACache), content, "moment", momentsBean.get_id(), momentsBean.getAuthor().get_id(), userInfo.getId());
                postSendMessage(sendCommentsMessageBody);
            } else {
                //否则就是回复评论
                String strWillToUserId = m_dateBean.getComment().get(mPosition).getPublishUser().get_id();
                String strWillToUserNice = m_dateBean.getComment().get(mPosition).getPublishUser().getNick();
                if (m_bMoreReply) {
                    strWillToUserId = m_WillToUserId;
                    strWillToUserNice = m_WillToUserNice;
                }
                // Replying to oneself is refused the same way as commenting on one's own post.
                if (strWillToUserId.equals(userInfo.getId())) {
                    ToastUtils.getBottomToast(this, getResources().getString(R.string.reply_notto_self));
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
                    return;
                }
                commentreplyBean = new DiscussResult.DateBean.CommentBean.CommentreplyBean();
                commentreplyBean.setReplyContent(content);
                commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean(strWillToUserId, strWillToUserNice));
                commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean(userInfo.getId(), userInfo.getNick()));

                //发送回复接口
                SendReplyBody body = new SendReplyBody(TokenUtils.getToken(mACache), m_dateBean.getComment().get(mPosition).get_id(), content, strWillToUserId);
                mReplyPosition = mPosition;
                postRelyMessage(body);
            }

            // Hiding the keyboard leads, through the layout listener, to the field being cleared
            // and the default hint restored once the layout change arrives.
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Fetches one comment page for discussBody. The loading bar shows on subscribe and hides on
     * error or completion; the response is only processed in onComplete.
     */
    private void postDiscuss() {
        RetrofitClient.getInstance(this).create(ApiService.class).postDiscuss(GsonUtil.toJson(discussBody))
                .compose(RetrofitClient.schedulersTransformer)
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
                        // String.valueOf keeps a null exception message from reaching the toast as
                        // a null reference.
                        ToastUtils.getBottomToast(DetailFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        loading.setVisibility(View.GONE);
                        returnDiscussResult();
                    }
                });
    }

    /**
     * Applies mReslut to the screen. The token is saved whatever the code; any code other than 200
     * changes nothing else.
     */
    private void returnDiscussResult() {
        TokenUtils.saveToken(mACache, mReslut.getToken());
        if (mReslut.getCode() == 200) {
            // First load: old data is cleared and replaced. A null date shows the "no comments"
            // label and hides "more".
            if (lasttime == null) {//首次加载
                if (m_dateBean != null) {
                    m_dateBean.clear();
                }
                DiscussResult.DateBean nulldate = mReslut.getDate();
                if (nulldate == null) {//无数据，隐藏下拉加载提示，显示无评问提示
                    notMoreDiscuss.setVisibility(View.GONE);
                    notDiscuss.setVisibility(View.VISIBLE);
                    return;
                }
                commentBeanList = mReslut.getDate().getComment();
                zanCommentsList = mReslut.getDate().getZanlist();
                if (commentBeanList == null || commentBeanList.size() == 0) {//无评论
                    notDiscuss.setVisibility(View.VISIBLE);
                    notMoreDiscuss.setVisibility(View.GONE);
                } else {
                    // m_dateBean is set only when comments exist, so the adapter is never built
                    // over an empty first page.
                    m_dateBean = nulldate;
                    initView();
                }
                // A page of 10 or more comments keeps "more" visible; for example 10 shows it and
                // 7 hides it.
                if (commentBeanList != null && commentBeanList.size() >= 10) {//有数据，是否显示加载
                    notMoreDiscuss.setVisibility(View.VISIBLE);
                } else {
                    notMoreDiscuss.setVisibility(View.GONE);
                }
            } else {//用户下拉加载
                // A null date while paging means nothing further to load, so "more" is hidden for
                // good.
                if (mReslut.getDate() == null) {//加载完毕
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                    notMoreDiscuss.setVisibility(View.GONE);
                    return;
                } else {//请求的数据
                    List<DiscussResult.DateBean.CommentBean> comments = mReslut.getDate().getComment();//获取请求的评论数据
                    if (comments != null && comments.size() != 0) {
                        // With an adapter, the page is appended to commentBeanList, the list the
                        // adapter shows after a first load with comments, and the page's zanlist
                        // is added to the shown one.
                        if (adapter != null) {//Adapter不为空则只更新数据
                            commentBeanList.addAll(comments);
                            if (m_dateBean != null) {
                                if (m_dateBean.getZanlist() != null) {
                                    m_dateBean.getZanlist().addAll(mReslut.getDate().getZanlist());
                                }
                            }
                        } else {
                            // No adapter yet, as when the first page was empty: this page becomes
                            // the whole data set.
                            commentBeanList = comments;//新数据加入comments
                            if (m_dateBean != null) {
                                m_dateBean.clear();
                            }
                            m_dateBean = mReslut.getDate();//总的
                        }
                        //刷新数据
                        initView();
                    } else {
                        ToastUtils.getBottomToast(this, getString(R.string.not_data));
                    }
                    // Same rule as the first load: 10 or more comments on this page leaves "more"
                    // shown.
                    if (comments != null && comments.size() >= 10) {
                        notMoreDiscuss.setVisibility(View.VISIBLE);//还有数据可以加载
                    } else {
                        notMoreDiscuss.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds a new adapter over m_dateBean, expands every group so replies are visible, and
     * registers this activity for reply, like and reply-to-reply taps. Called after each change to
     * m_dateBean's comment list; returnZanResult only notifies instead.
     */
    private void initView() {
        notDiscuss.setVisibility(View.GONE);
        adapter = new MyExpandableListAdapter(this, m_dateBean);
        swipeTarget.setAdapter(adapter);
        swipeTarget.setGroupIndicator(null);
        //设置group默认打开
        int groupCount = swipeTarget.getCount();
        for (int i = 0; i < groupCount; i++) {
            swipeTarget.expandGroup(i);
        }
        adapter.setOnReplyClickListener(this);
        adapter.setOnZanClickListener(this);
        adapter.setOnMoreRelyClickListener(this);
        // Returning true consumes group clicks, so a tap can never collapse a comment's replies.
        swipeTarget.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //不让点击title
                return true;
            }
        });
    }

    /**
     * Sends a new comment on the post; the response is handled in returnSendMessageResult on
     * completion. No loading bar is shown.
     */
    private void postSendMessage(SendCommentsMessageBody body) {
        RetrofitClient.getInstance(this).create(ApiService.class).postSendMessage(GsonUtil.toJson(body))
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
                        ToastUtils.getBottomToast(DetailFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        returnSendMessageResult();
                    }
                });
    }

    /**
     * On 200, inserts commentBean at the top of the list, rebuilds the view and raises the comment
     * count. With nothing loaded yet, an empty DateBean with empty comment and like lists is
     * created first, so the first comment on a post has somewhere to go.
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
            // Keeps the paging cursor list non-null after the first comment is added locally.
            if (commentBeanList == null) {
                commentBeanList = m_dateBean.getComment();
            }
            loading.setVisibility(View.GONE);
            m_dateBean.getComment().add(0, commentBean);
            initView();
            //评论数增加
            m_nCommentsCount++;
            friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));
            //发送事件给上一个页面
            EventBus.getDefault().post(new CountChangeEvent(1, m_nCommentsCount));
        } else if (sendMessageReslut.getCode() == 403) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
        }
    }

    /**
     * Sends a reply to a comment, sharing sendMessageReslut with postSendMessage;
     * returnRelyMessageResult reads it on completion.
     */
    private void postRelyMessage(SendReplyBody body) {
        RetrofitClient.getInstance(this).create(ApiService.class).postSendReply(GsonUtil.toJson(body))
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
                        ToastUtils.getBottomToast(DetailFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        returnRelyMessageResult();
                    }
                });
    }

    /**
     * Saves the token, then on 200 inserts the prepared commentreplyBean and rebuilds the list;
     * 403 only toasts.
     */
    private void returnRelyMessageResult() {
        TokenUtils.saveToken(mACache, sendMessageReslut.getToken());
        if (sendMessageReslut.getCode() == 200) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
            // mReplyPosition keeps the comment that was answered when the request was sent. The
            // new reply goes to the top of that comment's reply list.
            List<DiscussResult.DateBean.CommentBean.CommentreplyBean> rely = m_dateBean.getComment().get(mReplyPosition).getCommentreply();
            rely.add(0, commentreplyBean);
            // Rebuilt rather than notified, so the new reply row appears and groups are expanded
            // again.
            initView();
        } else if (sendMessageReslut.getCode() == 403) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
        }
    }

    /**
     * Sends a like for the post or a comment. itemZan and itemZanPosition are copied when the
     * request starts and written back in onComplete, so returnZanResult updates the item that was
     * tapped even if another like tap changed those fields meanwhile.
     */
    private void postZan(ZanBody zanBody) {
        final boolean zanOnItem = itemZan;
        final int zanPosition = itemZanPosition;
        RetrofitClient.getInstance(this).create(ApiService.class).postZan(GsonUtil.toJson(zanBody))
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
                        // A failed like drops the pending comment position; itemZan is left as it
                        // was.
                        itemZanPosition = -1;
                        ToastUtils.getBottomToast(DetailFriActivity.this, String.valueOf(e.getMessage()));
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
     * On 200, a comment like adds the comment's id to zanCommentsList and raises its count, for
     * example from 4 to 5; a post like turns both icons yellow, raises the header count, sets
     * isZan and posts event type 0 with the new count.
     */
    private void returnZanResult() {
        TokenUtils.saveToken(mACache, zanResult.getToken());
        if (zanResult.getCode() == 200) {
            if (itemZan) {
                //把评论id存入zanCommentsList数据源
                zanCommentsList.add(m_dateBean.getComment().get(itemZanPosition).get_id());
                //对应点赞一个数子加一
                int size = m_dateBean.getComment().get(itemZanPosition).getZan() + 1;
                m_dateBean.getComment().get(itemZanPosition).setZan(size);
                // Notifying is enough here since only a count and the liked-id list changed, and
                // groups keep their expanded state.
                adapter.notifyDataSetChanged();
            } else {
                //把顶部红色变为黄色
                friendsItemZanPic.setText(getString(R.string.zan_solid));
                friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
                //把底部红色变为黄色
                zan.setText(getString(R.string.zan_solid));
                zan.setTextColor(getResources().getColor(R.color.yellow));
                //把顶部点赞数加一
                m_nZanCount++;
                friendsItemZanCount.setText(String.valueOf(m_nZanCount));
                isZan = true;
                //发送事件给上一个页面
                EventBus.getDefault().post(new CountChangeEvent(0, m_nZanCount));
            }
        } else if (zanResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, zanResult.getMessage());
        }

        // Cleared on every outcome, so a stale position cannot leak into the next like.
        itemZanPosition = -1;
    }

    /**
     * Sends the unfollow request for the post's author; the response is handled in
     * returnCancelAttenResult on completion.
     */
    private void postCancelAtten(AttentionBody body) {
        RetrofitClient.getInstance(this).create(ApiService.class).postCancelAtten(GsonUtil.toJson(body))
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
                        ToastUtils.getBottomToast(DetailFriActivity.this, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        returnCancelAttenResult();
                    }
                });

    }

    /**
     * On 200, marks the author as unfollowed, so the dialog's label no longer sends anything,
     * closes the dialog and posts event type 2. On 403 it only toasts.
     */
    private void returnCancelAttenResult() {
        String token = attentionResult.getToken();
        TokenUtils.saveToken(mACache, token);
        if (attentionResult.getCode() == 200) {
            isCanceled = true;
            cancelAttentionDialog.dismiss();
            ToastUtils.getBottomToast(this, attentionResult.getMessage());
            //通知主界面该人已取消关注
            EventBus.getDefault().post(new CountChangeEvent(2, 0));
        }
        if (attentionResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, attentionResult.getMessage());
        }
    }


    //最外层去隐藏软件盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden if the focused view is an EditText and the
        // touch lies outside its vertical band. The event is always passed on, so the tapped view
        // still gets its click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null token, as when nothing holds focus, is ignored.
     */
    private void hideInput(IBinder token) {
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Tests only the vertical range of the EditText in window coordinates. For example, with top
     * 1700 and height 120, touches with y strictly between 1700 and 1820 keep the keyboard open,
     * whatever their x, and any other y hides it.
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
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Adapter callback for replying to the comment at a group position. m_bMoreReply is cleared so
     * that comment's author is the target. The keyboard is toggled, and the layout listener then
     * switches to the send button with the reply hint.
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
     * Adapter callback for liking a comment. The signed-in user cannot like their own comment.
     * Otherwise the position and itemZan are set before postZan, which captures them, and the body
     * names the comment's author, type "comment", the comment id and its text.
     */
    @Override
    public void zanClick(View view, int position) {
        Gson gson = new Gson();
        String userID = m_dateBean.getComment().get(position).getPublishUser().get_id();
        //不能点赞自己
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
     * Adapter callback for replying to a reply inside group nParentPosition. The reply is stored
     * under that parent comment, addressed to strRelyId and strRelyNick, which onViewClicked uses
     * in place of the comment's author while m_bMoreReply is true.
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
