/*
 * Shows one friend's moment and a paged, always-expanded list of its comments and their replies.
 * From this screen the user can like the moment or a comment, post a comment or a reply, and
 * unfollow the author. onCreate fills the header from intent extras, then requests the first page
 * of comments. Every network call stores its response in a field in onNext, and the matching
 * returnXxx method reads it in onComplete: it saves the returned token and acts on code 200 or
 * 403. Shared fields pick the reply target (mPosition, m_bMoreReply), the like target (itemZan,
 * itemZanPosition) and the paging cursor (lasttime), and m_dateBean backs the list that initView
 * rebuilds.
 */
package com.mimetra.toydb.activity.friends;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.mimetra.toydb.activity.PictureInfoActivity;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.FriendsPicAdapter;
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
 * Implements the three adapter callbacks so that reply, like and reply-to-reply taps on list rows
 * come back here, with positions that index m_dateBean.getComment().
 */
public class MomentAndPicFriActivity extends BaseActivity implements
        MyExpandableListAdapter.OnReplyClickListener, MyExpandableListAdapter.OnZanClickListener, MyExpandableListAdapter.OnMoreRelyClickListener {

    @BindView(R.id.swipe_target)
    ExpandableListView swipeTarget;
    //发言人身份信息
    @BindView(R.id.friends_item_image)
    CircleImageView friendsItemImage;
    @BindView(R.id.friends_item_userName)
    TextView friendsItemUserName;
    @BindView(R.id.friends_item_unfold)
    IconTextView friendsItemUnfold;
    @BindView(R.id.friends_content)
    HttpTextView friendsContent;
    @BindView(R.id.friends_recyclerView)
    RecyclerView friendsRecyclerView;
    @BindView(R.id.friends_item_zanPic)
    IconTextView friendsItemZanPic;
    @BindView(R.id.friends_item_zanCount)
    TextView friendsItemZanCount;
    @BindView(R.id.friends_item_discussCount)
    TextView friendsItemDiscussCount;
    @BindView(R.id.zan)
    IconTextView zan;


    @BindView(R.id.not_discuss)
    TextView notDiscuss;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.friends)
    RelativeLayout friends;
    //发表评论区
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.friends_item_time)
    TextView friendsItemTime;
    @BindView(R.id.friends_item_discuss)
    LinearLayout friendsItemDiscuss;
    @BindView(R.id.friends_item_zan)
    LinearLayout friendsItemZan;
    @BindView(R.id.not_more_discuss)
    TextView notMoreDiscuss;

    //是否已赞
    private boolean isZan = false;
    //用户点击过的评论栏 ,-1表示评论动态本身
    private int mPosition = -1;

    /**
     * True when the reply was started from an existing reply (moreRelyClick). The recipient then
     * comes from m_WillToUserId and m_WillToUserNice rather than from the comment's author. It is
     * only read when mPosition is not -1.
     */
    private boolean m_bMoreReply = false;
    private String m_WillToUserId;
    private String m_WillToUserNice;


    private MyExpandableListAdapter adapter;

    //点赞position，用于点赞结果返回后刷新
    private int itemZanPosition = -1;
    /**
     * True when the pending like targets a comment and false when it targets the moment. postZan
     * captures it together with itemZanPosition.
     */
    private boolean itemZan = false;

    /**
     * Request for the next page of comments. It is rebuilt with the current lasttime before each
     * postDiscuss call.
     */
    private DiscussBody discussBody;//评论主体

    /**
     * Latest comment-page response, set in onNext and read by returnDiscussResult.
     */
    private DiscussResult mReslut;

    private ZanResult zanResult;

    private AttentionResult attentionResult;

    private ArrayList<String> zanList;

    private ACache mACache;
    private InputMethodManager im;//软件盘管理类

    private AlertDialog cancelAttentionDialog;//取消关注弹窗
    /**
     * Ids of comments the user has liked. It comes from the first page's zan list and grows after
     * each successful comment like.
     */
    private List<String> zanCommentsList;//已赞的评论

    /**
     * Seeded from the "zanCount" extra and incremented only after a successful like of the moment.
     */
    private int m_nZanCount = 0;//全局的已赞数和评论数

    /**
     * Seeded from the "count" extra and incremented only for new top-level comments; replies leave
     * it unchanged.
     */
    private int m_nCommentsCount = 0;

    TextView cancel_text;//"取消关注"按钮


    /**
     * Seeded from the "isCanceled" extra and set after a successful unfollow. While it is true,
     * the dialog button sends nothing.
     */
    private boolean isCanceled = false;//是否已取消关注

    /**
     * Paging cursor. Null means first page, whose result replaces the list. Otherwise it holds the
     * createTime of the last loaded comment, and that page's result is appended.
     */
    private String lasttime;
    /**
     * Taken from the first page's getComment(); later pages are appended to this list.
     */
    private List<DiscussResult.DateBean.CommentBean> commentBeanList;//评论列表
    /**
     * Data handed to MyExpandableListAdapter. Group positions reported by the adapter index its
     * comment list.
     */
    private DiscussResult.DateBean m_dateBean;//整个评论bean

    private ContentBean contentBean; //动态图文bean

    /**
     * Shared by both the comment post and the reply post; each one's onNext overwrites it before
     * its own result handler runs.
     */
    private SendMessageResult sendMessageReslut;
    @BindView(R.id.image_click)
    FrameLayout imageClick;
    /**
     * Full image addresses handed to PictureInfoActivity, in the same order as the grid.
     */
    ArrayList<String> pic_url;

    private FriendsListResult.DateBean.MomentsBean momentsBean;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.load_pro)
    ProgressBar loadPro;

    /**
     * New comment built locally before sending. It is inserted at the top of the list only once
     * the server returns 200.
     */
    private DiscussResult.DateBean.CommentBean commentBean;
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;
    /**
     * Comment captured at send time. The reply result is attached to it even if mPosition changes
     * while the request is pending.
     */
    private DiscussResult.DateBean.CommentBean replyTargetBean;//回复所属的评论


    /**
     * getIntentData must run before discussBody is built, because it is what sets momentsBean. The
     * first page is then requested with a null cursor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_and_pic_fri);
        ButterKnife.bind(this);


        //获取ACache实例
        mACache = ACache.get(this);

        im = MySingle.getApplication().getInputMethodManager(this);
        //进入页面时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //获取上一个页面传递过来的数据和值
        getIntentData();

        /**第一次加载评论数据*/
        lasttime = null;
        discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(), lasttime);
        postDiscuss();

    }

    /**
     * Reads the extras "contentBean", "momentsBean", "zanList", "isCanceled", "zanCount" and
     * "count". It then fills the header, the image grid and the like state, and installs the
     * keyboard listeners. contentBean and momentsBean are dereferenced without checks, so both
     * extras must be present.
     */
    private void getIntentData() {

        contentBean = getIntent().getParcelableExtra("contentBean");
        momentsBean = getIntent().getParcelableExtra("momentsBean");

        zanList = getIntent().getStringArrayListExtra("zanList");

        isCanceled = getIntent().getBooleanExtra("isCanceled", false);
        /**设置主图文信息*/
        ImageUtil.loadImage(this, momentsBean.getAuthor().getAvatar(), friendsItemImage, 1);
        friendsItemUserName.setText(momentsBean.getAuthor().getNick()); //用户名
        friendsItemTime.setText(GTMToLocal.gtmToLocal(momentsBean.getCreateTime())); //时间

        String text = momentsBean.getText();

        // An empty or null text hides the content view entirely instead of showing a blank line.
        if (TextUtils.isEmpty(text)) {
            friendsContent.setVisibility(View.GONE);
        } else {
            friendsContent.setVisibility(View.VISIBLE);
            friendsContent.setUrlText(text);  //正文
        }


        //图片列表，每行3张
        friendsRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // The images come from contentBean, not momentsBean, and the loop below needs a non-null
        // list.
        List<String> images = contentBean.getImages();
        pic_url = new ArrayList<>();
        for (String str : images) {
            str = "https://img.example/" + str;
            pic_url.add(str);
        }

        // This local adapter shadows the field of the same name, so the field remains the
        // comment-list adapter that returnDiscussResult tests.
        FriendsPicAdapter adapter = new FriendsPicAdapter(this, images);
        friendsRecyclerView.setAdapter(adapter);

        /**点击图片后放大显示*/
        adapter.setOnItemClickListener(new FriendsPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int pos) {
                // pos indexes pic_url directly, which works because pic_url was built in the same
                // order as images.
                Intent intent = new Intent(MomentAndPicFriActivity.this, PictureInfoActivity.class);
                intent.putStringArrayListExtra("pic_url", pic_url);
                intent.putExtra("position", pos);
                startActivity(intent);
            }
        });

        /**设置是否已赞*/
        String id = momentsBean.get_id();  //当前话题id标签
        // A null zanList leaves the outline icon and isZan false. The moment counts as liked only
        // if its id is in the list.
        if (zanList != null) {

            if (zanList.contains(id)) {
                friendsItemZanPic.setText(getString(R.string.zan_solid));
                friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
                zan.setText(getString(R.string.zan_solid));
                zan.setTextColor(getResources().getColor(R.color.yellow));
                isZan = true;
            }
        }

        /**设置已赞数和评论数*/
        m_nZanCount = getIntent().getIntExtra("zanCount", 0);
        m_nCommentsCount = getIntent().getIntExtra("count", 0);

        // Counts are shown from the extras, not from the server, and are then kept in step
        // locally.
        friendsItemZanCount.setText(String.valueOf(m_nZanCount));
        friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));

        /**对软键盘的弹出和收起做监听*/
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                //获取当前界面可视部分
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Treats the keyboard as hidden when oldBottom minus the visible frame bottom
                // minus the soft button bar height is zero or less. For example, with oldBottom
                // 1920, r.bottom 1920 and bar 0, the result is 0 and the keyboard counts as
                // hidden. With r.bottom 1100, the result is 820 and it counts as shown. If bottom
                // or oldBottom is 0, the else branch runs.
                if (bottom != 0 && oldBottom != 0 && (oldBottom - r.bottom - DisplayUtil.getSoftButtonsBarHeight(MomentAndPicFriActivity.this) <= 0)) {
                    //软键盘已收起
                    if (send.getVisibility() == View.VISIBLE) {
                        send.setVisibility(View.GONE);
                        zan.setVisibility(View.VISIBLE);
                    }
                    // Hiding the keyboard discards any unsent draft and restores the default hint.
                    editText.setText(null);
                    editText.setHint(R.string.discuss_text);


                } else {
                    //软键盘已弹出
                    if (send.getVisibility() == View.GONE) {
                        zan.setVisibility(View.GONE);
                        send.setVisibility(View.VISIBLE);
                        // The reply hint appears only while mPosition points at a comment.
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

        // m_bMoreReply is left untouched here; with mPosition at -1 it is not read.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //之前对某一条点了回复，然后点击了输入框，清空之前的点击位置
                mPosition = -1;
            }
        });
    }


    /**
     * Shows the unfollow dialog only for another user's moment. It compares the author id with the
     * id parsed from the cached "userInfo" JSON, which must be present. The dialog is kept in
     * cancelAttentionDialog so that returnCancelAttenResult can dismiss it.
     */
    public void onCancelAtten() {

        String author_id = momentsBean.getAuthor().get_id();
        Gson gson = new Gson();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        String user_id = userInfo.getId();
        if (!author_id.equals(user_id)) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.unfollow_window, null);
            TextView username = (TextView) view1.findViewById(R.id.dialog_userName);
            username.setText(momentsBean.getAuthor().getNick());
            cancel_text = (TextView) view1.findViewById(R.id.dialog_cancel_attention);
            // An author already unfollowed gets the "already cancelled" text, and the click
            // handler below then does nothing.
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
            cancelAttentionDialog = MyDialog.showPictureDialog(this, view1);

        }
    }

    /**
     * Single click dispatcher for the bound buttons; each case reads the shared state described on
     * the fields.
     */
    @OnClick({R.id.image_click, R.id.friends_item_unfold, R.id.send, R.id.title1_back, R.id.zan, R.id.not_more_discuss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zan://点赞
                if (isZan) {
                    ToastUtils.getBottomToast(this, getString(R.string.now_is_zan));
                } else {
                    // Marks the pending like as targeting the moment. postZan snapshots this
                    // before the request runs.
                    itemZan = false;
                    String text = momentsBean.getText();
                    if (TextUtils.isEmpty(text)) {
                        // A null moment text is sent as an empty string.
                        text = "";
                    }
                    ZanBody zanBody = new ZanBody(TokenUtils.getToken(mACache), momentsBean.getAuthor().get_id(),
                            "moment", momentsBean.get_id(),text);
                    postZan(zanBody);
                }

                break;
            case R.id.image_click://头像点击
                String author_id = momentsBean.getAuthor().get_id();
                Gson gson = new Gson();
                LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
                String user_id = userInfo.getId();
                // Opens the user's own page for their own avatar; for anyone else it opens
                // PersonActivity with the author id.
                if (author_id.equals(user_id)) {
                    startActivity(new Intent(MomentAndPicFriActivity.this, PersonPageActivity.class));
                } else {
                    startActivity(new Intent(MomentAndPicFriActivity.this, PersonActivity.class).putExtra("id", author_id));
                }
                break;

            case R.id.send://发送消息(新消息)
                onViewClicked();
                break;

            case R.id.title1_back:
                finish();
                break;

            case R.id.not_more_discuss:
                // With no comments loaded, the first page is requested again. Otherwise the cursor
                // is the createTime of the last loaded comment. With 10 comments loaded, for
                // example, that is index 9.
                if (commentBeanList == null || commentBeanList.size() == 0) {
                    lasttime = null;
                    discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(), lasttime);
                    postDiscuss();
                } else {
                    lasttime = commentBeanList.get(commentBeanList.size() - 1).getCreateTime();
                    discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(), lasttime);
                    postDiscuss();
                }
                break;

            case R.id.friends_item_unfold:
                onCancelAtten();
                break;


        }
    }

    /**
     * Sends the input text as either a new comment on the moment (mPosition -1) or a reply to a
     * comment. It builds a local bean that the result handler inserts on success. Empty text only
     * shows a toast, and the cached "userInfo" must parse to a non-null value.
     */
    private void onViewClicked() {
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getBottomToast(this, this.getResources().getString(R.string.content_null));
        } else {
            String strWillToUserId;
            String strWillToUserNice;
            Gson gson = new Gson();
            LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);

            // Commenting on one's own moment is refused, so only other users' moments can receive
            // comments from here.
            if (mPosition == -1) {
                strWillToUserId = momentsBean.getAuthor().get_id();
                if (strWillToUserId.equals(userInfo.getId())) {
                    ToastUtils.getBottomToast(this, this.getResources().getString(R.string.reply_notto_self));
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    return;
                }

                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(content);
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                commentBean.setPublishUser(new DiscussResult.DateBean.CommentBean.PublishUserBean(userInfo.getId(), userInfo.getNick(), userInfo.getAvatar()));
                // The locally built comment carries the current time and the user's id, nick and
                // avatar, so it can be shown without reloading.
                commentBean.setReply(true);

                SendCommentsMessageBody sendCommentsMessageBody = new SendCommentsMessageBody(TokenUtils.getToken(mACache), content,
                        "moment", momentsBean.get_id(), momentsBean.getAuthor().get_id(), userInfo.getId());
                postSendMessage(sendCommentsMessageBody);//发送评论消息
            } else {
                // The default recipient is the author of the chosen comment. When the reply
                // started from an existing reply, the stored recipient replaces it.
                strWillToUserId = m_dateBean.getComment().get(mPosition).getPublishUser().get_id();
                strWillToUserNice = m_dateBean.getComment().get(mPosition).getPublishUser().getNick();

                if (m_bMoreReply) {
                    strWillToUserId = m_WillToUserId;
                    strWillToUserNice = m_WillToUserNice;
                }

                // A reply whose recipient is the current user is refused, and the keyboard is
                // closed.
                if (strWillToUserId.equals(userInfo.getId())) {
                    ToastUtils.getBottomToast(this, this.getResources().getString(R.string.reply_notto_self));
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    return;
                }

                commentreplyBean = new DiscussResult.DateBean.CommentBean.CommentreplyBean();
                commentreplyBean.setReplyContent(content);//回复内容
                commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean(strWillToUserId, strWillToUserNice));
                commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean(userInfo.getId(), userInfo.getNick()));

                replyTargetBean = m_dateBean.getComment().get(mPosition);
                // The request carries the id of the parent comment, the text and the recipient id.
                // The recipient's nick is used only in the local bean.
                SendReplyBody sendReplyBody = new SendReplyBody(TokenUtils.getToken(mACache), m_dateBean.getComment().get(mPosition).get_id(), content, strWillToUserId);
                postRelyMessage(sendReplyBody);//发送回复消息
            }
            // The keyboard is hidden as soon as the request starts, whatever the result. The
            // layout listener then clears the input and shows the zan button again.
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);//隐藏键盘
        }
    }

    /**
     * Loads one page of comments for discussBody. The response is stored in onNext and handled in
     * onComplete. onError hides loading and shows a toast, and returnDiscussResult does not run.
     */
    private void postDiscuss() {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postDiscuss(GsonUtil.toJson(discussBody))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DiscussResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                       // The loading row is shown for every page request and hidden in both
                       // onError and onComplete.
                       loading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(DiscussResult reslut) {
                        mReslut = reslut;

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        ToastUtils.getBottomToast(MomentAndPicFriActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        loading.setVisibility(View.GONE);
                        returnDiscussResult();
                    }
                });
    }

    //获取评论列表结果
    private void returnDiscussResult() {
        // The token is saved before the code is checked, so non-200 responses still refresh it.
        // Codes other than 200 leave the list unchanged and show nothing.
        TokenUtils.saveToken(mACache, mReslut.getToken());
        if (mReslut.getCode()==200) {
            // On the first page, the previous data is cleared and replaced. If the page has no
            // comments, notDiscuss is shown and m_dateBean keeps its cleared object.
            if (lasttime == null) {
                //首次加载，先清空再赋值
                if (m_dateBean != null)
                    m_dateBean.clear();

                DiscussResult.DateBean dateBean = mReslut.getDate();
                zanCommentsList = mReslut.getDate().getZanlist();
                commentBeanList = mReslut.getDate().getComment();
                if (dateBean == null || commentBeanList == null || commentBeanList.size() == 0) {
                    notDiscuss.setVisibility(View.VISIBLE);
                } else {
                    m_dateBean = dateBean;
                    initView();
                }
                // A page of fewer than 10 comments is taken as the end. For example, 7 comments
                // hide the "more" row, while 10 show it.
                if (commentBeanList == null || commentBeanList.size() < 10)
                    notMoreDiscuss.setVisibility(View.GONE);
                else
                    notMoreDiscuss.setVisibility(View.VISIBLE);
            } else {

                // On a later page, a null date or an empty comment list ends paging with a toast
                // and hides the "more" row.
                if (mReslut.getDate() == null) {
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                    notMoreDiscuss.setVisibility(View.GONE);
                } else {

                    List<DiscussResult.DateBean.CommentBean> beans = mReslut.getDate().getComment();

                    if (beans == null || beans.size() == 0) {
                        ToastUtils.getBottomToast(this, getString(R.string.not_data));
                        notMoreDiscuss.setVisibility(View.GONE);
                    } else {
                        // If a list is already shown, the new comments and likes are appended to
                        // the existing data. Otherwise the page itself becomes m_dateBean.
                        if (adapter != null) {
                            commentBeanList.addAll(beans);
                            if (m_dateBean != null && m_dateBean.getZanlist() != null)
                                m_dateBean.getZanlist().addAll(mReslut.getDate().getZanlist());
                        } else {
                            commentBeanList = beans;
                            if (m_dateBean != null)
                                m_dateBean.clear();
                            m_dateBean = mReslut.getDate();
                        }
                        // The adapter is rebuilt so that the appended comments appear, with all
                        // groups expanded again.
                        initView();
                        if (beans == null || beans.size() < 10)
                            notMoreDiscuss.setVisibility(View.GONE);
                        else
                            notMoreDiscuss.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Creates a new adapter on m_dateBean on every call, rather than notifying the old one, and
     * expands each index up to getCount(). Every later change to comments or replies goes through
     * here. Group clicks return true, so users can't collapse groups.
     */
    private void initView() {

        notDiscuss.setVisibility(View.GONE);

        adapter = new MyExpandableListAdapter(this, m_dateBean);
        swipeTarget.setAdapter(adapter);
        swipeTarget.setGroupIndicator(null);

        //设置父列表自动展开且不能手动关闭
        int count = swipeTarget.getCount();
        for (int i = 0; i < count; i++) {
            swipeTarget.expandGroup(i);
        }
        // Listeners must be set again on each new adapter, or row taps would stop reaching this
        // activity.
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
     * Posts a new top-level comment. No loading indicator is shown, and the result is handled in
     * returnSendMessageResult.
     */
    private void postSendMessage(SendCommentsMessageBody sendMessageBody) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postSendMessage(GsonUtil.toJson(sendMessageBody))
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
                        ToastUtils.getBottomToast(MomentAndPicFriActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        returnSendMessageResult();
                    }
                });
    }

    //发送评论消息结果
    private void returnSendMessageResult() {
        // On 200, inserts commentBean at the top, rebuilds the list and raises the comment count.
        // On 403, shows the server message; other codes are silent.
        TokenUtils.saveToken(mACache, sendMessageReslut.getToken());
        if (sendMessageReslut.getCode() == 200) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
            // If no comments were ever loaded, empty data is created so that the first comment has
            // a list to go into.
            if (m_dateBean == null) {
                m_dateBean = new DiscussResult.DateBean();
                m_dateBean.setComment(new ArrayList<DiscussResult.DateBean.CommentBean>());
                m_dateBean.setZanlist(new ArrayList<String>());
            }
            // commentBeanList is pointed at this list so that later paging uses the new comment as
            // its cursor source.
            if (commentBeanList == null)
                commentBeanList = m_dateBean.getComment();
            loading.setVisibility(View.GONE);
            m_dateBean.getComment().add(0, commentBean);

            initView();

            m_nCommentsCount++;
            friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));

            // Type 1 carries the new comment count to other screens over EventBus; type 0 is used
            // for likes and type 2 for unfollow.
            EventBus.getDefault().post(new CountChangeEvent(1, m_nCommentsCount));


        } else if (sendMessageReslut.getCode() == 403) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
        }
    }

    /**
     * Posts a reply and hands the result to returnRelyMessageResult, which reads the same
     * sendMessageReslut field.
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
                        ToastUtils.getBottomToast(MomentAndPicFriActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        returnRelyMessageResult();
                    }
                });
    }

    //发送回复消息后返回的结果的处理
    private void returnRelyMessageResult() {
        // Replies don't change m_nCommentsCount and post no event. A 403 response shows the server
        // message.
        TokenUtils.saveToken(mACache, sendMessageReslut.getToken());
        if (sendMessageReslut.getCode() == 200) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());

            // The reply goes to the head of the reply list of the comment that was chosen when
            // the reply was sent.
            replyTargetBean.getCommentreply().add(0, commentreplyBean);
            initView();

        } else if (sendMessageReslut.getCode() == 403) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
        }
    }

    //对动态主内容或话题评论进行点赞
    private void postZan(ZanBody zanBody) {
        // Snapshots itemZan and itemZanPosition and restores them in onComplete, so that
        // returnZanResult acts on this request's target. For example, a comment like at 3 is
        // pending and the user taps the moment like (itemZan false). The first request still
        // completes as a comment like at 3.
        final boolean zanItem = itemZan;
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
                        // On failure the comment target is cleared; no like state changes.
                        itemZanPosition = -1;
                        ToastUtils.getBottomToast(MomentAndPicFriActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        itemZan = zanItem;
                        itemZanPosition = zanPosition;
                        returnZanResult();
                    }
                });
    }

    //对动态主内容或话题评论点赞后返回的结果的处理
    private void returnZanResult() {
        // For a comment like, records the id and raises that comment's count by one, e.g. 4 to 5,
        // then refreshes the existing adapter. For a moment like, switches both icons to solid
        // yellow, raises m_nZanCount and posts event type 0.
        TokenUtils.saveToken(mACache, zanResult.getToken());
        if (zanResult.getCode() == 200) {
            if (itemZan) {
                //记录已赞的评论并更新其点赞数
                zanCommentsList.add(m_dateBean.getComment().get(itemZanPosition).get_id());
                int count = m_dateBean.getComment().get(itemZanPosition).getZan() + 1;
                m_dateBean.getComment().get(itemZanPosition).setZan(count);
                adapter.notifyDataSetChanged();  //更改列表项的点赞样式和计数
            } else {
                friendsItemZanPic.setText(getString(R.string.zan_solid));
                friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
                zan.setText(getString(R.string.zan_solid));
                zan.setTextColor(getResources().getColor(R.color.yellow));
                isZan = true;
                m_nZanCount++;
                friendsItemZanCount.setText(String.valueOf(m_nZanCount));

                EventBus.getDefault().post(new CountChangeEvent(0, m_nZanCount));
            }
        } else if (zanResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, zanResult.getMessage());
        }

        // Cleared after every result, so a later moment like can't reuse a stale comment index.
        itemZanPosition = -1;
    }


    //取消关注
    private void postCancelAtten(AttentionBody attentionBody) {

        // Sends the unfollow request; the result is handled in returnCancelAttenResult.
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postCancelAtten(GsonUtil.toJson(attentionBody))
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
                        ToastUtils.getBottomToast(MomentAndPicFriActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        returnCancelAttenResult();
                    }
                });


    }

    //处理取消关注的返回结果
    private void returnCancelAttenResult() {
        // On 200, marks the author as unfollowed, closes the dialog and posts event type 2 with a
        // count of 0. On 403, shows the server message.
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
     * 以下是当点击输入框之外的区域软键盘消失所做的处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always continues to super, so the touch still
        // reaches its target after the keyboard closes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏输入法
     *
     * @param token
     */
    private void hideInput(IBinder token) {
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Tests only the vertical band of the focused EditText; a touch at or outside its top or
     * bottom edge closes the keyboard. For example, with top 1700 and height 120, the bottom is
     * 1820, so y 1750 keeps the keyboard and y 900 closes it. Returns false when no EditText has
     * focus.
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
            return !(event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //评论项点击回复按钮时弹出输入框
    @Override
    public void replyClick(View view, int position) {
        m_bMoreReply = false;
        mPosition = position;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        im.toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    //评论项点赞按钮点击
    @Override
    public void zanClick(View view, int position) {
        //避免自己点赞自己
        Gson gson = new Gson();
        String userID = m_dateBean.getComment().get(position).getPublishUser().get_id();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        if (userInfo.getId().equals(userID))
            ToastUtils.getBottomToast(this, getString(R.string.not_zan_to_self));
        else {
            itemZanPosition = position;
            itemZan = true;
            String id=m_dateBean.getComment().get(position).get_id();
            ZanBody zanBody = new ZanBody(TokenUtils.getToken(mACache), userID, "comment", id, m_dateBean.getComment().get(position).getCommentContent());
            postZan(zanBody);
        }

    }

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
