/*
 * Shows one moment about a toy (author, text, toy image and title, like and comment counts, all
 * taken from the launching Intent) and loads its comments from the server one page at a time,
 * using the create time of the last loaded comment as the cursor. From this screen the user can
 * comment on the moment, reply to a comment or to a reply, like the moment or a comment, and
 * unfollow the author. Each request goes through Retrofit and RxJava. Its Observer keeps the
 * response in a field in onNext, and onComplete passes it to a matching returnXxx method, which
 * saves the refreshed token and acts on code 200 or 403. The fields mPosition, m_bMoreReply,
 * itemZan and itemZanPosition carry the user's chosen target from a tap to the later send or
 * response. m_dateBean holds the data behind the list adapter. Changed counts are posted on
 * EventBus as CountChangeEvent: 0 with the like count, 1 with the comment count, and 2 with 0
 * after an unfollow.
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
import com.mimetra.toydb.activity.ToyInfoActivity;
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
 * 玩具
 */
public class ToyFriActivity extends BaseActivity implements MyExpandableListAdapter.OnReplyClickListener,MyExpandableListAdapter.OnZanClickListener,MyExpandableListAdapter.OnMoreRelyClickListener{

    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null until that call, and
     * getIntentData must run after it.
     */
    @BindView(R.id.friends_item_image)
    CircleImageView friendsItemImage;
    @BindView(R.id.friends_item_userName)
    TextView friendsItemUserName;
    @BindView(R.id.friends_item_time)
    TextView friendsItemTime;
    @BindView(R.id.friends_item_zanPic)
    IconTextView friendsItemZanPic;
    @BindView(R.id.friends_item_zanCount)
    TextView friendsItemZanCount;
    @BindView(R.id.friends_item_discussCount)
    TextView friendsItemDiscussCount;
    @BindView(R.id.friends_title)
    TextView friendsTitle;
    @BindView(R.id.friends_content)
    HttpTextView friendsContent;
    @BindView(R.id.friends_image)
    ImageView friendsImage;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.zan)
    IconTextView zan;
    @BindView(R.id.swipe_target)
    ExpandableListView swipeTarget;
    @BindView(R.id.not_discuss)
    TextView notDiscuss;
    @BindView(R.id.not_more_discuss)
    TextView notMoreDiscuss;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.title1_name)
    TextView title1Name;
    /**
     * Not bound by ButterKnife; onCancelAtten sets it from the unfollow layout each time it builds
     * the dialog.
     */
    TextView cancel_text;

    /**
     * Read from the Intent and used without a null check in onCreate and in the click handlers, so
     * the Intent must carry it.
     */
    private FriendsListResult.DateBean.MomentsBean momentsBean;//动态
    private ContentBean contentBean;
    private ACache mACache;
    private InputMethodManager im;
    /**
     * Holds the latest comment-page response from onNext until onComplete hands it to
     * returnDiscussResult.
     */
    private DiscussResult mReslut;
    /**
     * Used by both top-level comment sends and reply sends, whichever response arrived last.
     */
    private SendMessageResult sendMessageReslut;
    private DiscussBody discussBody;
    private MyExpandableListAdapter adapter;
    /**
     * After a first page with comments, this and m_dateBean both come from the same response's
     * date bean, and later pages are appended here.
     */
    private List<DiscussResult.DateBean.CommentBean> commentBeanList;
    private List<String> zanCommentsList;
    /**
     * Pagination cursor: null asks for the first page and replaces the data; otherwise it is the
     * createTime of the last loaded comment and the result is appended.
     */
    private String lasttime;//时间戳
    /**
     * Local copy of a new top-level comment, built before sending and inserted at the top only
     * when the server answers 200.
     */
    private DiscussResult.DateBean.CommentBean commentBean;
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;
    /**
     * Parent comment captured when a reply is sent, so that a success adds the reply to that
     * comment even if mPosition has changed in the meantime.
     */
    private DiscussResult.DateBean.CommentBean replyParentBean;
    /**
     * True once the user has liked the moment; a like cannot be undone here, and a second tap only
     * shows a toast.
     */
    private boolean isZan = false;
    /**
     * -1 means the next send comments on the moment itself; any other value is an index into
     * m_dateBean.getComment() for the comment being replied to.
     */
    private int mPosition = -1;
    /**
     * True when the reply targets a user picked from a comment's reply list rather than the
     * comment's author; in that case m_WillToUserId and m_WillToUserNice supply the target.
     */
    private boolean m_bMoreReply = false;
    private String m_WillToUserId;
    private String m_WillToUserNice;
    /**
     * Model passed to every new MyExpandableListAdapter; its comment list holds the groups shown
     * in swipeTarget.
     */
    private DiscussResult.DateBean m_dateBean;

    /**
     * Ids the user has already liked, from the Intent; it may be null when the extra is absent.
     */
    private ArrayList<String> zanList;
    /**
     * itemZanPosition is the index of the comment being liked, or -1; itemZan tells
     * returnZanResult whether the like was for a comment (true) or the moment (false).
     */
    private int itemZanPosition = -1;
    private boolean itemZan = false;
    private ZanResult zanResult;

    /**
     * Counters shown in the header, seeded from the Intent and raised locally after each
     * successful like or comment.
     */
    private int m_nZanCount = 0;
    private int m_nCommentsCount = 0;
    /**
     * True when the author is already unfollowed; it changes the dialog label and blocks another
     * unfollow request.
     */
    private boolean isCanceled = false;
    private AttentionResult attentionResult;
    /**
     * Kept so that returnCancelAttenResult can close the dialog after a successful unfollow.
     */
    private AlertDialog cancelAttentionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toy_fri);
        // Views must be bound before getIntentData writes to them.
        ButterKnife.bind(this);

        mACache=ACache.get(this);
        im= MySingle.getApplication().getInputMethodManager(this);
        // The keyboard starts hidden; the layout listener added in getIntentData swaps the send
        // and like buttons as it opens and closes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getIntentData();
        // A null cursor makes the first postDiscuss load the first page.
        lasttime=null;


        // "moment" marks the kind of target whose comments are requested; momentsBean must already
        // be read, which is why this follows getIntentData.
        discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(), lasttime);
        postDiscuss();
    }

    private void getIntentData(){
        // The extras are used below with no null check, so a missing contentBean or momentsBean
        // stops the screen.
        contentBean = getIntent().getParcelableExtra("contentBean");
        momentsBean = getIntent().getParcelableExtra("momentsBean");
        zanList = getIntent().getStringArrayListExtra("zanList");
        isCanceled = getIntent().getBooleanExtra("isCanceled", false);

        ImageUtil.loadImage(this,momentsBean.getAuthor().getAvatar(),friendsItemImage, 1);
        friendsItemUserName.setText(momentsBean.getAuthor().getNick());
        friendsItemTime.setText(GTMToLocal.gtmToLocal(momentsBean.getCreateTime()));
        String text = momentsBean.getText();
        if (TextUtils.isEmpty(text)) {
            friendsContent.setVisibility(View.GONE);
        } else {
            friendsContent.setVisibility(View.VISIBLE);
            friendsContent.setUrlText(text);
        }
        ImageUtil.loadImage(this,contentBean.getImg(),friendsImage, 0);
        friendsTitle.setText(contentBean.getTitle());

        String id = momentsBean.get_id();
        // Marks the moment as liked only when its id is in the passed list, so a missing list
        // leaves it shown as not liked.
        if (zanList != null && zanList.contains(id)) {
            friendsItemZanPic.setText(getString(R.string.zan_solid));
            friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
            zan.setText(getString(R.string.zan_solid));
            zan.setTextColor(getResources().getColor(R.color.yellow));
            isZan = true;
        }

        // Both extras default to 0 when absent; these counts are then raised locally and not
        // re-read from the server.
        m_nZanCount = getIntent().getIntExtra("zanCount", 0);
        m_nCommentsCount = getIntent().getIntExtra("count", 0);

        friendsItemZanCount.setText(String.valueOf(m_nZanCount));
        friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));

        // Detects the soft keyboard by comparing the view's bottom with the visible frame's bottom
        // less the navigation bar. For example, bottom 1920, visible bottom 1800 and bar 120 give
        // 0, so the keyboard is hidden; a visible bottom of 1100 gives 700, so it is showing. If
        // bottom or oldBottom is 0, the else branch runs.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                if (bottom != 0 && oldBottom != 0 && (bottom - rect.bottom - DisplayUtil.getSoftButtonsBarHeight(ToyFriActivity.this))<=0) {
                    //键盘隐藏
                    if(send.getVisibility()==View.VISIBLE){
                        send.setVisibility(View.GONE);
                        zan.setVisibility(View.VISIBLE);
                    }

                    editText.setText(null);
                    editText.setHint(R.string.discuss_text);


                } else {
                    //键盘显示
                    if(send.getVisibility()==View.GONE){
                        send.setVisibility(View.VISIBLE);
                        zan.setVisibility(View.GONE);
                        // The reply hint is set only when the send button first appears and a
                        // comment is chosen as the reply target.
                        if(mPosition!=-1){
                            editText.setHint("回复内容");
                        }
                    }
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();

                }
            }
        });

        // A click on the text field itself switches the target back to the moment, so the next
        // send is a top-level comment.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition=-1;

            }
        });

    }

    /**
     * One handler for the header, toy link, avatar, send, load-more, like and unfold controls; the
     * send case calls the private no-argument overload.
     */
    @OnClick({R.id.title1_back, R.id.friends, R.id.image_click, R.id.send, R.id.not_more_discuss, R.id.zan,R.id.friends_item_unfold})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.friends:
                startActivity(new Intent(this, ToyInfoActivity.class)
                        .putExtra("id", contentBean.getId()));
                break;
            case R.id.image_click:
                String author_id = momentsBean.getAuthor().get_id();
                Gson gson = new Gson();
                // The logged-in user is read from the JSON cached under "userInfo"; opening your
                // own avatar shows your own page instead of another user's profile.
                LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
                String user_id = userInfo.getId();
                if(author_id.equals(user_id)){
                    startActivity(new Intent(this, PersonPageActivity.class));
                }else{
                    startActivity(new Intent(this, PersonActivity.class)
                            .putExtra("id", author_id));
                }


                break;
            case R.id.send:
                onViewClicked();
                break;
            case R.id.not_more_discuss:
                // The load-more cursor is the createTime of the last loaded comment; with none
                // loaded it falls back to null, which reloads the first page and replaces the
                // data.
                if(commentBeanList==null||commentBeanList.size()==0){
                    lasttime=null;
                }else{
                    lasttime=commentBeanList.get(commentBeanList.size() - 1).getCreateTime();
                }

                discussBody = new DiscussBody(TokenUtils.getToken(mACache), "moment", momentsBean.get_id(), lasttime);
                postDiscuss();
                break;
            case R.id.zan:
                if (isZan) {
                    ToastUtils.getBottomToast(this, getString(R.string.now_is_zan));
                } else {
                    // Clearing itemZan before postZan makes the response update the moment's like
                    // count rather than a comment's.
                    itemZan = false;
                    String text = momentsBean.getText();
                    // A moment with no text sends an empty string rather than null in the like
                    // request.
                    if(TextUtils.isEmpty(text)){
                        text = "";
                    }
                    ZanBody body = new ZanBody(TokenUtils.getToken(mACache), momentsBean.getAuthor().get_id(), "moment",
                            momentsBean.get_id(), text);
                    postZan(body);
                }
                break;
            case R.id.friends_item_unfold:
                onCancelAtten();
                break;
        }
    }

    /**
     * 取消关注的弹出框
     */
    public void onCancelAtten(){
        // Shows the unfollow dialog only when the moment's author is not the logged-in user; for
        // your own moment the tap does nothing.
        String author_id = momentsBean.getAuthor().get_id();
        Gson gson = new Gson();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        final String user_id = userInfo.getId();
        if(!author_id.equals(user_id)) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.unfollow_window, null);
            TextView username = (TextView) view1.findViewById(R.id.dialog_userName);
            username.setText(momentsBean.getAuthor().getNick());
            cancel_text = (TextView) view1.findViewById(R.id.dialog_cancel_attention);
                // Once unfollowed, the label changes and the click listener below sends nothing,
                // so one unfollow request is sent at most per success.
                if (isCanceled == true) {
                    cancel_text.setText(getString(R.string.cancelAttentioned));
                }
                cancel_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCanceled == false) {
                                AttentionBody body = new AttentionBody(TokenUtils.getToken(mACache), author_id);
                                postCancelAtten(body);

                        }
                    }
                });
                // The dialog is kept in a field so that the success handler can dismiss it.
                cancelAttentionDialog = MyDialog.showPictureDialog(this, view1);

        }
    }


    /**
     * Sends the typed text either as a top-level comment on the moment (mPosition == -1) or as a
     * reply to the comment at mPosition. Empty text only shows a toast. A target that is the user
     * themselves shows a toast, hides the keyboard and sends nothing.
     */
    private void onViewClicked() {

        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getBottomToast(this, getResources().getString(R.string.content_null));
        } else {
            Gson gson = new Gson();
            LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
            String strWillToUserId;
            String strWillToUserNice;
            if (mPosition == -1) {
                strWillToUserId = momentsBean.getAuthor().get_id();
                if (strWillToUserId.equals(userInfo.getId())) {
                    ToastUtils.getBottomToast(this, getResources().getString(R.string.reply_notto_self));
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    return;
                }

                // The local comment is stamped with the current time and the user's own profile so
                // that it can be shown at the top of the list without reloading once the server
                // accepts it.
                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(content);
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                commentBean.setPublishUser(new DiscussResult.DateBean.CommentBean.PublishUserBean(userInfo.getId(), userInfo.getNick(), userInfo.getAvatar()));
                commentBean.setReply(true);
                SendCommentsMessageBody body = new SendCommentsMessageBody(TokenUtils.getToken(mACache), content,
                        "moment", momentsBean.get_id(), momentsBean.getAuthor().get_id(), userInfo.getId());
                postSendMessage(body);
            } else {
                // By default a reply goes to the author of the parent comment; moreRelyClick sets
                // m_bMoreReply and a different target user, which replaces this.
                strWillToUserId = m_dateBean.getComment().get(mPosition).getPublishUser().get_id();
                strWillToUserNice = m_dateBean.getComment().get(mPosition).getPublishUser().getNick();

                if (m_bMoreReply == true) {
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
                commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean(strWillToUserId, strWillToUserNice));
                commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean(userInfo.getId(), userInfo.getNick()));

                SendReplyBody body = new SendReplyBody(TokenUtils.getToken(mACache), m_dateBean.getComment().get(mPosition).get_id(),
                        content, strWillToUserId);
                // The parent is captured here because returnRelyMessageResult adds the reply to
                // this object, not to whatever mPosition points at when the response arrives.
                replyParentBean = m_dateBean.getComment().get(mPosition);
                postRelyMessage(body);


            }

            // Closing the keyboard also lets the layout listener clear the field and restore the
            // hint.
            im.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        }
    }

    /**
     * Requests the page described by the current discussBody, so callers must rebuild discussBody
     * first; the loading view shows from subscription until the request ends.
     */
    private void postDiscuss(){
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postDiscuss(GsonUtil.toJson(discussBody))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DiscussResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loading.setVisibility(View.VISIBLE);
                    }

                    // Results are handled in onComplete. RxJava does not call it after onError, so
                    // a failed request changes no data; onError hides the loading view and shows
                    // the load-more button so the request can be tried again.
                    @Override
                    public void onNext(DiscussResult reslut) {
                        mReslut = reslut;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        notMoreDiscuss.setVisibility(View.VISIBLE);
                        ToastUtils.getBottomToast(ToyFriActivity.this, "加载失败");
                    }

                    @Override
                    public void onComplete() {
                        loading.setVisibility(View.GONE);
                        returnDiscussResult();
                    }
                });
    }

    /**
     * Saves the returned token before checking the code. With a null cursor it replaces the data
     * with the first page; otherwise it appends the page to the loaded comments. A page of 10 or
     * more keeps the load-more button, and fewer hides it: 10 comments keep it visible, 7 hide it.
     * A code other than 200 changes nothing beyond the token.
     */
    private void returnDiscussResult(){
        TokenUtils.saveToken(mACache,mReslut.getToken());
        if (mReslut.getCode() == 200) {
            if(lasttime==null){
                if(m_dateBean!=null){
                    // The old model is cleared before the first page replaces it.
                    m_dateBean.clear();
                }

                DiscussResult.DateBean dateBean = mReslut.getDate();
                // No date bean in the response means there are no comments, so the empty notice
                // shows instead of the load-more button.
                if (dateBean == null) {
                    notMoreDiscuss.setVisibility(View.GONE);
                    notDiscuss.setVisibility(View.VISIBLE);
                    return;
                }

                commentBeanList =  mReslut.getDate().getComment();
                zanCommentsList = mReslut.getDate().getZanlist();


                if (commentBeanList == null || commentBeanList.size() == 0) {
                    notDiscuss.setVisibility(View.VISIBLE);
                    notMoreDiscuss.setVisibility(View.GONE);
                }else{
                    // m_dateBean and the adapter change only when the first page has comments;
                    // with an empty page the notice shows and the previous model stays cleared.
                    m_dateBean = dateBean;
                    initView();
                }

                if (commentBeanList != null && commentBeanList.size() >= 10) {
                    notMoreDiscuss.setVisibility(View.VISIBLE);
                } else {
                    notMoreDiscuss.setVisibility(View.GONE);
                }
            }else{
                if (mReslut.getDate() == null) {
                    ToastUtils.getBottomToast(this,getString(R.string.not_data));
                    notMoreDiscuss.setVisibility(View.GONE);
                } else {
                    List<DiscussResult.DateBean.CommentBean> beans = mReslut.getDate().getComment();
                    if (beans == null || beans.size() == 0) {
                        ToastUtils.getBottomToast(this,getString(R.string.not_data));
                        notMoreDiscuss.setVisibility(View.GONE);
                    } else {
                        // With an adapter already built, the page is added to commentBeanList,
                        // which after a first page with comments is the same list the adapter
                        // shows, and the like ids are merged. With no adapter yet, this page
                        // becomes the whole model.
                        if (adapter != null) {
                            commentBeanList.addAll(beans);
                            if (m_dateBean != null) {
                                if (m_dateBean.getZanlist() != null) {
                                    m_dateBean.getZanlist().addAll(mReslut.getDate().getZanlist());
                                }
                            }

                        } else {
                            commentBeanList = beans;
                            if (m_dateBean != null) {
                                m_dateBean.clear();

                            }
                            m_dateBean = mReslut.getDate();
                        }
                        // The adapter is rebuilt rather than notified, which also expands the
                        // groups again.
                        initView();


                        if (beans != null && beans.size() >= 10) {
                            notMoreDiscuss.setVisibility(View.VISIBLE);
                        } else {
                            notMoreDiscuss.setVisibility(View.GONE);
                        }
                    }
                }


            }

        }
    }

    /**
     * Builds a new adapter over m_dateBean on each call, expands every group and stops groups from
     * collapsing; this activity is registered for the reply, like and reply-to-reply taps.
     */
    private void initView() {
        notDiscuss.setVisibility(View.GONE);
        adapter = new MyExpandableListAdapter(this,m_dateBean);
        swipeTarget.setAdapter(adapter);
        swipeTarget.setGroupIndicator(null);// 移除view自身的indicator
        // 默认全部展开
        int count = swipeTarget.getCount();
        for (int i = 0; i < count; i++) {
            swipeTarget.expandGroup(i);
        }
        adapter.setOnReplyClickListener(this);
        adapter.setOnZanClickListener(this);
        adapter.setOnMoreRelyClickListener(this);

        swipeTarget.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//拦截点击，列表不能收回
            }
        });

    }

    /**
     * Posts a top-level comment; a failure only shows a toast, and the locally built commentBean
     * is then never inserted.
     */
    private void postSendMessage(SendCommentsMessageBody body){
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
                        ToastUtils.getBottomToast(ToyFriActivity.this, "发送失败");
                    }

                    @Override
                    public void onComplete() {
                        returnSendMessageResult();
                    }
                });
    }

    /**
     * On 200, inserts the local comment at the top, rebuilds the list, raises the comment count
     * and posts event kind 1 with the new total. On 403, shows the server's message; other codes
     * only save the token.
     */
    private void returnSendMessageResult(){
        TokenUtils.saveToken(mACache,sendMessageReslut.getToken());
        if (sendMessageReslut.getCode() == 200) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
            // m_dateBean is still null when no page with comments has loaded, so an empty model is
            // created to hold the first comment.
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

            m_nCommentsCount++;
            friendsItemDiscussCount.setText(String.valueOf(m_nCommentsCount));
            EventBus.getDefault().post(new CountChangeEvent(1, m_nCommentsCount));
        }else if(sendMessageReslut.getCode()==403){
            ToastUtils.getBottomToast(this,sendMessageReslut.getMessage());
        }
    }

    /**
     * Posts a reply to a comment; the response is kept in sendMessageReslut, the same field used
     * for top-level comments.
     */
    private void postRelyMessage(SendReplyBody body){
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
                        ToastUtils.getBottomToast(ToyFriActivity.this, "发送失败");
                    }

                    @Override
                    public void onComplete() {
                        returnRelyMessageResult();
                    }
                });
    }

    /**
     * Saves the token; on 200 it adds the reply locally and rebuilds the list without raising the
     * moment's comment count, and on 403 it shows the server's message.
     */
    private void returnRelyMessageResult(){
        TokenUtils.saveToken(mACache,sendMessageReslut.getToken());
        if (sendMessageReslut.getCode() == 200) {
            ToastUtils.getBottomToast(this, sendMessageReslut.getMessage());
            // The reply is added to the parent comment chosen when it was sent, newest reply
            // first.
            replyParentBean.getCommentreply().add(0, commentreplyBean);
            initView();
        }else if(sendMessageReslut.getCode()==403){
            ToastUtils.getBottomToast(this,sendMessageReslut.getMessage());
        }
    }

    /**
     * Copies itemZan and itemZanPosition at send time and restores them in onComplete, so a later
     * tap cannot retarget this response. For example, liking comment 3 and then the moment before
     * the first reply arrives still lets the first response update comment 3.
     */
    private void postZan(ZanBody body){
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
                        // A failed like clears the chosen comment index, so no stale position is
                        // reused.
                        itemZanPosition = -1;
                        ToastUtils.getBottomToast(ToyFriActivity.this, "发送失败");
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
     * Saves the token. On 200 for a comment, it records the comment id as liked, adds 1 to that
     * comment's count and refreshes the adapter. On 200 for the moment, it fills both like icons,
     * raises the header count and posts event kind 0. The comment index is reset to -1 in every
     * case.
     */
    private void returnZanResult(){
        TokenUtils.saveToken(mACache,zanResult.getToken());
        if (zanResult.getCode() == 200) {
            if (itemZan == true) {
                zanCommentsList.add(m_dateBean.getComment().get(itemZanPosition).get_id());
                int count = m_dateBean.getComment().get(itemZanPosition).getZan() + 1;
                m_dateBean.getComment().get(itemZanPosition).setZan(count);
                adapter.notifyDataSetChanged();
            } else {
                friendsItemZanPic.setText(getString(R.string.zan_solid));
                friendsItemZanPic.setTextColor(getResources().getColor(R.color.yellow));
                zan.setText(getString(R.string.zan_solid));
                zan.setTextColor(getResources().getColor(R.color.yellow));
                m_nZanCount++;
                friendsItemZanCount.setText(String.valueOf(m_nZanCount));
                isZan = true;
                EventBus.getDefault().post(new CountChangeEvent(0, m_nZanCount));
            }
        }else if(zanResult.getCode()==403){
            ToastUtils.getBottomToast(this,zanResult.getMessage());
        }
        itemZanPosition = -1;
    }

    /**
     * Sends the unfollow request for the moment's author; a failure only shows a toast and leaves
     * isCanceled false, so the user can try again.
     */
    private void postCancelAtten(AttentionBody body){
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postCancelAtten(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<AttentionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AttentionResult attentionResult) {
                        ToyFriActivity.this.attentionResult = attentionResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.getBottomToast(ToyFriActivity.this, "发送失败");
                    }

                    @Override
                    public void onComplete() {
                        returnCancelAttenResult();
                    }
                });
    }

    /**
     * On 200 it marks the author as unfollowed, closes the dialog and posts event kind 2 with 0;
     * on 403 it shows the server's message.
     */
    private void returnCancelAttenResult(){
        String token = attentionResult.getToken();
        TokenUtils.saveToken(mACache,token);
        if(attentionResult.getCode()==200){
            isCanceled = true;
            cancelAttentionDialog.dismiss();
            ToastUtils.getBottomToast(this, attentionResult.getMessage());
            EventBus.getDefault().post(new CountChangeEvent(2, 0));
        }
        if(attentionResult.getCode()==403){
            ToastUtils.getBottomToast(this, attentionResult.getMessage());
        }
    }

    /**
     * On each touch-down, hides the keyboard when the focused view is an EditText and the touch
     * falls outside it; the event is still passed on, so the touched view gets its click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                hideInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏软键盘
     */
    private void hideInput(IBinder token) {
        if (token != null) {
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断是否需要隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only the vertical position is tested, so a touch level with the field counts as inside.
        // For example, a field at top 1700 with height 120 keeps the keyboard for y = 1750 and
        // hides it for y = 900.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getY() > top && event.getY() < bottom) { //保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the next send a reply to the comment at position, addressed to that comment's author,
     * then focuses the field. toggleSoftInputFromWindow flips the keyboard, so a keyboard that is
     * already open closes.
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
     * Refuses to like the user's own comment; otherwise it records the comment index and the
     * comment flag that returnZanResult reads, then sends a "comment" like carrying the comment's
     * text.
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
            ZanBody body = new ZanBody(TokenUtils.getToken(mACache), userID, "comment", id,
                    m_dateBean.getComment().get(position).getCommentContent());
            postZan(body);
        }
    }

    /**
     * Makes the next send a reply inside the parent comment at nParentPosition, addressed to the
     * user given by strRelyId and strRelyNick instead of the comment's author.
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
