/*
 * Shows the signed-in user's profile page and routes each menu entry to another screen. On create
 * it reads the cached "userInfo" JSON and fills the avatar, nickname and signature. While the page
 * is alive it listens on EventBus for profile edits, updating both the views and the cached JSON.
 * On every resume it posts a "comment" message query and shows the new-message badge when the
 * returned notification counts add up to more than zero. EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.ChangeMessageEvent;
import com.mimetra.toydb.bean.MessageBody;
import com.mimetra.toydb.bean.MessageResult;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.ActivityUtils;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.TokenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonPageActivity extends BaseActivity {

    @BindView(R.id.new_message)
    TextView newMessage;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.personal_image)
    CircleImageView personalImage;
    @BindView(R.id.personal_nickname)
    TextView personalNickname;
    @BindView(R.id.personal_label)
    TextView personalLabel;
    /**
     * 用户信息
     */
    private LoginInfo.DateBean userInfo;
    /**
     * Cache that holds both the user JSON and the session token, and is read again in getNumHint.
     */
    private ACache mACache;
    /**
     * 评论的数量
     */
    private int comment;
    /**
     * 点赞的数量
     */
    private int zan;
    /**
     * 回复的数量
     */
    private int reply;
    /**
     * 粉丝的数量
     */
    private int fans;

    private MessageBody body;
    /**
     * Filled by onNext and read by loadDate only after onComplete, so it always holds the latest
     * server reply.
     */
    private MessageResult result;
    private String lasttime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_page);
        //移除窗口背景
        getWindow().setBackgroundDrawable(null);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        // Registering here lets getChange receive edits made on screens opened from this page;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        initView();
    }


    private void initView() {
        title1Name.setText("个人中心");
        mACache = ACache.get(this);
        ActivityUtils.create().addActivity(this);
        Gson gson = new Gson();
        // Gson returns null for a missing cache entry, so an absent login leaves userInfo null.
        userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        if (userInfo == null) {
            // Without a user there is nothing to show; returning stops the lines below from
            // dereferencing null.
            finish();
            return;
        }
        //设置头像
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            // The avatar is loaded only when a URL exists; otherwise the layout's default image
            // stays.
            ImageUtil.loadImage(this, userInfo.getAvatar(), personalImage, 1);
        }
        //设置昵称
        personalNickname.setText(userInfo.getNick());
        //设置个性签名
        personalLabel.setText(userInfo.getSignature());
    }


    @OnClick({R.id.title1_back, R.id.title1_right, R.id.personal_go,
            R.id.my_attentions, R.id.my_fans, R.id.my_space,
            R.id.my_essay, R.id.my_business, R.id.my_collections, R.id.my_contribute,
            R.id.my_idea, R.id.my_set, R.id.my_report, R.id.my_video})
    public void onViewClicked(View view) {
        // One handler serves every listed id; an id not matched here falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.title1_back:
                //返回
                back();
                break;
            case R.id.title1_right:
                //跳转到消息中心
                startActivity(new Intent(PersonPageActivity.this, MessageNewActivity.class));
                break;
            case R.id.personal_go:
                //跳转到个人信息
                startActivity(new Intent(PersonPageActivity.this, PersonMessageActivity.class).putExtra("userInfo", userInfo));
                break;
            case R.id.my_attentions:
                //跳转到我的关注
                Intent intent1 = new Intent(PersonPageActivity.this,AttentionActivity.class);
                startActivity(intent1);
                break;
            case R.id.my_fans:
                //跳转到我的粉丝
                Intent intent = new Intent(PersonPageActivity.this,FansActivity.class);
                startActivity(intent);
                break;
            case R.id.my_space:
                //跳转到我的空间
                startActivity(new Intent(PersonPageActivity.this, MyPublishActivity.class));
                break;
            case R.id.my_essay:
                //跳转到我的文章
                startActivity(new Intent(PersonPageActivity.this, MyEssayActivity.class));
                break;
            case R.id.my_business:
                //我的业务
                startActivity(new Intent(PersonPageActivity.this, BusinessActivity.class));
                break;
            case R.id.my_collections:
                //跳转到我的收藏
                startActivity(new Intent(PersonPageActivity.this, MyCollectionActivity.class));
                break;
            case R.id.my_contribute:
                //跳转到我的投稿
                startActivity(new Intent(PersonPageActivity.this, MyContributeActivity.class));
                break;
            case R.id.my_idea:
                //跳转到我的意见反馈
                startActivity(new Intent(PersonPageActivity.this, MyIdeaActivity.class));
                break;
            case R.id.my_set:
                //跳转到我的设置
                startActivity(new Intent(PersonPageActivity.this, SetActivity.class));
                break;
            case R.id.my_report:
                //跳转到我的上报
                startActivity(new Intent(PersonPageActivity.this, MyReportActivity.class));
                break;
            case R.id.my_video:
                //跳转到我的视频
                Intent intent2 = new Intent(PersonPageActivity.this, MyVideoActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * 返回按钮的点击事件
     */
    @Override
    public void onBackPressed() {
        // The parent call already finishes the activity; back() also removes it from the
        // ActivityUtils list so that list does not keep a finished page.
        super.onBackPressed();
        back();
    }

    /**
     * 关闭并销毁当前activity
     */
    private void back() {
        // Removing from the shared list before finish keeps that list in step with the activities
        // still open.
        ActivityUtils.create().removeActivity(this);
        finish();
    }

    /**
     * 订阅方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChange(ChangeMessageEvent event) {
        if (event != null) {
            int type = event.getType();
            String value = event.getValue();
            switch (type) {
                case 0://头像
                    userInfo.setAvatar(value);
                    ImageUtil.loadImage(this, value, personalImage, 0);
                    break;
                case 1://昵称
                    personalNickname.setText(value);
                    userInfo.setNick(value);
                    break;
                case 2://个性签名
                    personalLabel.setText(value);
                    userInfo.setSignature(value);
                    break;
                default:
                    break;
            }
            //保存修改后的信息
            mACache.put("userInfo", GsonUtil.toSaveJson(userInfo));
        }

    }

    /**
     * 注销EventBus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on each resume refreshes the badge after the user returns from the message
        // screen.
        getNumHint();
    }

    /**
     * 获取事件数量
     */
    private void getNumHint() {
        mACache = ACache.get(this);
        // lasttime is reset to null each time, so every query is built with type "comment" and no
        // last time.
        lasttime = null;
        body = new MessageBody(TokenUtils.getToken(mACache),"comment",lasttime);
        loadMessage(body,true);

    }

    /**
     * Posts the body as JSON through Retrofit, using the shared scheduler transformer. onNext
     * stores the reply and onComplete hands it to loadDate. onError does nothing, so the badge
     * keeps its previous state.
     */
    private void loadMessage(MessageBody body, boolean flag) {
        RetrofitClient.getInstance(this)
                .create(ApiService.class)
                .postMessage(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<MessageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (flag) {
                        }
                    }

                    @Override
                    public void onNext(MessageResult messageResult) {
                        result = messageResult;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (flag) {
                        }
                        loadDate();

                    }
                });
    }

    private void loadDate() {
        // The token is saved before the code check, so a reply with any code still renews the
        // stored token.
        TokenUtils.saveToken(mACache,result.getToken());
        if (result.getCode() == 200) {
            comment = result.getNotification().getComment();
            zan = result.getNotification().getZan();
            fans = result.getNotification().getFans();
            reply = result.getNotification().getReplay();
            // For example, comment 0, zan 2, fans 0 and reply 0 add up to 2 and show the badge; if
            // all four are 0 it is hidden.
            if (comment+zan+fans+reply>0){
                newMessage.setVisibility(View.VISIBLE);
            }else {
                newMessage.setVisibility(View.GONE);
            }
        }
    }

}
