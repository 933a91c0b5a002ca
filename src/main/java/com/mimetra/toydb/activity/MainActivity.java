/*
 * Hosts the app's five-tab main screen and the actions started from its header: search, profile,
 * code scanning, and recording or picking a video. Tab taps go through onClick, which drops quick
 * repeats, recolours the icons through setTextIcon and swaps a freshly created fragment into
 * frame_content. On create and on every resume the unread notification counts are fetched, and
 * loadDate shows the new-message badge when their sum is positive. Scan and recording results
 * return through onActivityResult, told apart by request code. A scanned code is looked up on the
 * server, and a finished recording is indexed by the media scanner and handed to UploadActivity
 * with its path.
 */
package com.mimetra.toydb.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.adapter.friends.FriendsTopRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.CodeBody;
import com.mimetra.toydb.bean.CodeResult;
import com.mimetra.toydb.bean.MessageBody;
import com.mimetra.toydb.bean.MessageResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.DiscountsFragment;
import com.mimetra.toydb.fragment.FriendsFragment;
import com.mimetra.toydb.fragment.HomepageFragment;
import com.mimetra.toydb.fragment.ToydbFragment;
import com.mimetra.toydb.fragment.VideoFragment;
import com.mimetra.toydb.model.bean.AttentionBody;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.recommend.bean.RecommendResult;
import com.mimetra.toydb.presenter.recommend.RecommendPresoenter;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.ActivityUtils;
import com.mimetra.toydb.utils.BroadcastUtils;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.PermissionsUtils;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;
import com.mimetra.toydb.zxing.activity.CaptureActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so the tab bar and the options of the video dialog share one
 * onClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";

    @BindView(R.id.btn_homepage)
    RelativeLayout rbtnHomepage;
    @BindView(R.id.btn_discounts)
    RelativeLayout rbtnDiscounts;
    @BindView(R.id.btn_toyDB)
    RelativeLayout rbtnToyDB;
    @BindView(R.id.btn_video)
    RelativeLayout rbtnVideo;
    @BindView(R.id.btn_friends)
    RelativeLayout rbtnFriends;

    @BindView(R.id.main_image)
    ImageView main_image;
    @BindView(R.id.homepage_iconText)
    IconTextView homepage_icon;
    @BindView(R.id.discounts_iconText)
    IconTextView discounts_icon;
    @BindView(R.id.toyDB_iconText)
    IconTextView toydb_icon;
    @BindView(R.id.video_iconText)
    IconTextView video_icon;
    @BindView(R.id.friends_iconText)
    IconTextView friends_icon;

    @BindView(R.id.homepage_text)
    TextView btnHomepage;
    @BindView(R.id.discounts_text)
    TextView btnDiscounts;
    @BindView(R.id.toyDB_text)
    TextView btnToyDB;
    @BindView(R.id.video_text)
    TextView btnVideo;
    @BindView(R.id.friends_text)
    TextView btnFriends;
    @BindView(R.id.new_message)
    TextView newMessage;
    private LoadingTip loadingTip;
    private RecommendPresoenter presoenter;
    private static final int HOMEPAGE_SHOW = 1;//首页界面
    private static final int DISCOUNTS_SHOW = 2;//优惠界面
    private static final int TOYDB_SHOW = 3;//玩具界面
    private static final int VIDEO_SHOW = 4;//视频界面
    private static final int FRIENDS_SHOW = 5;//朋友界面
    /**
     * Reset to null in getNumHint before each count request, so every request asks without a last
     * time.
     */
    private String lasttime;
    private MessageBody body;
    /**
     * Notification counts by kind, filled by loadDate from the latest response; messages holds
     * their sum.
     */
    private int comment;
    private int zan;
    private int fans;
    private int reply;
    private int messages;
    /**
     * Response kept by loadMessage's onNext and read by loadDate once the stream completes.
     */
    private MessageResult result;
    /**
     * Obtained in getNumHint, which onCreate calls before anything else reads or writes the token,
     * so later token access relies on that call.
     */
    private ACache mACache;
    /**
     * Request codes that onActivityResult uses to tell a scan result (100) from a recording result
     * (101).
     */
    private final int REQUEST_CODE = 100;
    private final int REQUEST_VIDEO_CODE = 101;
    public boolean isFirst;
    /**
     * True for the two seconds after a first back press; a second press inside that window closes
     * the app.
     */
    private boolean exit = false;
    /**
     * Created while the activity is built on the main thread, so the delayed exit reset also runs
     * on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Registered in onCreate for the actions toy, information, promotion, video and topic; each
     * detail action opens the matching screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String id_information = intent.getStringExtra("id_information");
            String id_toy = intent.getStringExtra("id_toy");
            String id_promotion = intent.getStringExtra("id_promotion");
            // Each action carries its id under its own extra name, and that id is passed on to the
            // detail screen under the key id.
            if (action.equals("toy")) {
                startActivity(new Intent(MainActivity.this, ToyInfoActivity.class)
                        .putExtra("id", id_toy));
            } else if (action.equals("information")) {
                startActivity(new Intent(MainActivity.this, DetailInfoActivity.class)
                        .putExtra("id", id_information));
            } else if (action.equals("promotion")) {
                startActivity(new Intent(MainActivity.this, DiscountsInfoActivity.class)
                        .putExtra("id", id_promotion));
            } else if (action.equals("video")) {

            } else if (action.equals("topic")) {

            }
        }
    };
    /**
     * Set by onClick8 and dismissed by onClick once either option in that dialog is tapped.
     */
    AlertDialog alertDialog;
    TextView attention;
    AlertDialog attention_dialog;
    RecyclerView recyclerView;

    //首页
    HomepageFragment mHomepageFragment;
    //优惠
    DiscountsFragment mDiscountsFragment;
    //玩具
    ToydbFragment mToydbFragment;
    //视频
    VideoFragment mVideoFragment;
    //朋友
    FriendsFragment mFriendsFragment;
    //fragment管理器
    FragmentManager mManager;
    /**
     * The video path is restored first so a recording started before the activity was recreated
     * can still be found in onActivityResult. ButterKnife.bind has to run before the bound tab
     * views get their listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mVideoPath = savedInstanceState.getString("video_path");
        }
        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawable(null);//清除背景
        ButterKnife.bind(this);
        mManager  = getFragmentManager();
        ActivityUtils.create().addActivity(this);
        isBack = false;
        // Starts the first notification count request; the badge view it later updates is already
        // bound at this point.
        getNumHint();
        //设置事件监听
        rbtnHomepage.setOnClickListener(this);
        rbtnDiscounts.setOnClickListener(this);
        rbtnToyDB.setOnClickListener(this);
        rbtnVideo.setOnClickListener(this);
        rbtnFriends.setOnClickListener(this);
        // Shows the home tab and highlights it, so last is HOMEPAGE_SHOW before the first tap.
        chickFragment1();
        BroadcastUtils.setRegisterReceiver(broadcastReceiver, this, "toy", "information", "promotion", "video", "topic");
    }


    /**
     * 实现选项卡的切换
     */
    private int last = 0;
    /**
     * Highlights the chosen tab and greys the one stored in last; choosing the current tab again
     * changes nothing. Because last starts at 0, which matches no case, the first call only
     * highlights. Example: with last 1, a tap on discounts colours tab 2 with top_color and its
     * selected icon string, resets tab 1 to gray_font and its unselected string, and stores 2.
     */
    private void setTextIcon(int currentItem) {
        if (last != currentItem) {
            switch (currentItem) {
                case HOMEPAGE_SHOW://下标为1的时候是我们所选择的页卡
                    homepage_icon.setTextColor(getResources().getColor(R.color.top_color));
                    btnHomepage.setTextColor(getResources().getColor(R.color.top_color));
                    homepage_icon.setText(R.string.homepage_select);
                    break;
                case DISCOUNTS_SHOW:
                    discounts_icon.setTextColor(getResources().getColor(R.color.top_color));
                    btnDiscounts.setTextColor(getResources().getColor(R.color.top_color));
                    discounts_icon.setText(R.string.discounts_select);
                    break;
                case TOYDB_SHOW:
                    toydb_icon.setTextColor(getResources().getColor(R.color.top_color));
                    btnToyDB.setTextColor(getResources().getColor(R.color.top_color));
                    toydb_icon.setText(R.string.toydb_select);
                    break;
                case VIDEO_SHOW:
                    video_icon.setTextColor(getResources().getColor(R.color.top_color));
                    btnVideo.setTextColor(getResources().getColor(R.color.top_color));
                    video_icon.setText(R.string.video_select);
                    break;
                case FRIENDS_SHOW:
                    friends_icon.setTextColor(getResources().getColor(R.color.top_color));
                    btnFriends.setTextColor(getResources().getColor(R.color.top_color));
                    friends_icon.setText(R.string.friends_select);
                    break;
            }
            switch (last) {
                case HOMEPAGE_SHOW:
                    homepage_icon.setTextColor(getResources().getColor(R.color.gray_font));
                    btnHomepage.setTextColor(getResources().getColor(R.color.gray_font));
                    homepage_icon.setText(R.string.homepage_not);
                    break;
                case DISCOUNTS_SHOW:
                    discounts_icon.setTextColor(getResources().getColor(R.color.gray_font));
                    btnDiscounts.setTextColor(getResources().getColor(R.color.gray_font));
                    discounts_icon.setText(R.string.discounts_not);
                    break;
                case TOYDB_SHOW:
                    toydb_icon.setTextColor(getResources().getColor(R.color.gray_font));
                    btnToyDB.setTextColor(getResources().getColor(R.color.gray_font));
                    toydb_icon.setText(R.string.toydb_not);
                    break;
                case VIDEO_SHOW:
                    video_icon.setTextColor(getResources().getColor(R.color.gray_font));
                    btnVideo.setTextColor(getResources().getColor(R.color.gray_font));
                    video_icon.setText(R.string.video_not);
                    break;
                case FRIENDS_SHOW:
                    friends_icon.setTextColor(getResources().getColor(R.color.gray_font));
                    btnFriends.setTextColor(getResources().getColor(R.color.gray_font));
                    friends_icon.setText(R.string.friends_not);
                    break;
            }

            // Stored only after both switches, so the second switch still sees the previous tab.
            last = currentItem;
        }
    }

    private int flag = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

    public void error(String message) {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
        Log.e(TAG, message);
    }

    public void initHeardView(RecommendResult result) {

        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
            final List<RecommendResult.DateBean.RecommendBean> recommend = result.getDate().getRecommend();
            if (recommend == null || recommend.size() == 0) {
                attention_dialog.dismiss();
            } else {
                final FriendsTopRecycleAdapter adapter = new FriendsTopRecycleAdapter(this, recommend);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new FriendsTopRecycleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        attention = (TextView) view;
                        String text = attention.getText().toString();
                        if (!text.equals(getString(R.string.isAttention))) {
                            AttentionBody body = new AttentionBody(TokenUtils.getToken(mACache), recommend.get(position).get_id());
                            presoenter.loadAttention(GsonUtil.toJson(body));
                        }
                    }
                });
                adapter.setOnPersonClickListener(new FriendsTopRecycleAdapter.OnPersonClickListener() {
                    @Override
                    public void onPersonClick(View view, int position) {
                        startActivity(new Intent(MainActivity.this, PersonActivity.class)
                                .putExtra("id", recommend.get(position).get_id()));
                    }
                });
            }
        } else if (result.getCode() == 500) {
            new LoginDialog(MainActivity.this).show();
        }
    }

    public void returnAttenData(AttentionResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(MainActivity.this, result.getMessage());
            attention.setText(getString(R.string.isAttention));
        } else if (result.getCode() == 500) {
            new LoginDialog(MainActivity.this).show();
        }
    }

    private void setFragmentVisiable(int currentItem) {
        FragmentTransaction transaction = mManager.beginTransaction();
        hideAllFragment(transaction);
        switch (currentItem) {
            case HOMEPAGE_SHOW:
                if (mHomepageFragment == null) {
                    mHomepageFragment = new HomepageFragment();
                    transaction.add(R.id.container, mHomepageFragment);
                }
                transaction.show(mHomepageFragment);
                break;
            case DISCOUNTS_SHOW:
                if (mDiscountsFragment == null) {
                    mDiscountsFragment = new DiscountsFragment();
                    transaction.add(R.id.container, mDiscountsFragment);
                }
                transaction.show(mDiscountsFragment);
                break;
            case TOYDB_SHOW:
                if (mToydbFragment == null) {
                    mToydbFragment = new ToydbFragment();
                    transaction.add(R.id.container,mToydbFragment);
                }
                transaction.show(mToydbFragment);
                break;
            case VIDEO_SHOW:
                MySingle.getApplication().setChangeVideoTitle(false);
                if (mVideoFragment == null) {
                    mVideoFragment = new VideoFragment();
                    MySingle.getApplication().setChangeVideoTitle(true);
                    transaction.add(R.id.container, mVideoFragment);
                }
                transaction.show(mVideoFragment);
                break;
            case FRIENDS_SHOW:
                if (mFriendsFragment == null) {
                    mFriendsFragment = new FriendsFragment();
                    transaction.add(R.id.container, mFriendsFragment);
                }
                transaction.show(mFriendsFragment);
                break;
        }
        transaction.commit();
    }

    private void hideAllFragment(FragmentTransaction transaction){
        if (mHomepageFragment != null){
            transaction.hide(mHomepageFragment);
        }
        if (mDiscountsFragment != null){
            transaction.hide(mDiscountsFragment);
        }
        if (mToydbFragment != null){
            transaction.hide(mToydbFragment);
        }
        if (mVideoFragment != null){
            transaction.hide(mVideoFragment);
        }
        if (mFriendsFragment != null){
            transaction.hide(mFriendsFragment);
        }
    }

    /**
     * Runs the count request again each time the screen comes back to the front, so the badge is
     * refreshed after returning from any other screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getNumHint();
    }

    /**
     * Keeps the path of the file handed to the camera app; onCreate reads it back under the same
     * key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_path", mVideoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MySingle.getApplication().getFirmMap();
        MySingle.single = null;//将所有数据都清除
        EventBus.getDefault().unregister(this);
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * The first press only shows a toast, arms exit and posts a reset for 2000 ms later. A second
     * press before that reset clears the activities tracked by ActivityUtils and then leaves
     * through the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (!exit) {
            ToastUtils.getBottomToast(MainActivity.this, "再按一次退出程序");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 2000);//2000毫秒后将exit重置为false
            exit = true;
        } else {
            ActivityUtils.create().clear();
            super.onBackPressed();
        }
    }

    /**
     * Tab taps are ignored when isFastDoubleClick reports a quick repeat. The two dialog options
     * are handled without that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These views exist only inside the dialog that onClick8 stores in alertDialog, so
            // alertDialog is set by the time they are tapped.
            case R.id.btn_phone:
                takeVideoFromHome();
                alertDialog.dismiss();
                break;
            case R.id.btn_camera://拍摄视频
                takeVideoFromCamera();
                alertDialog.dismiss();
                break;
            case R.id.btn_homepage://首页
                if (!ActivityUtils.IntentUtils.isFastDoubleClick()) {
                    // chickFragment1 calls setTextIcon as well; that second call finds last
                    // already at HOMEPAGE_SHOW and does nothing.
                    setTextIcon(HOMEPAGE_SHOW);
                    chickFragment1();
                }
                break;
            case R.id.btn_discounts://优惠
                if (!ActivityUtils.IntentUtils.isFastDoubleClick()) {
                    setTextIcon(DISCOUNTS_SHOW);
                    chickFragment2();
                }
                break;
            case R.id.btn_toyDB://玩具
                if (!ActivityUtils.IntentUtils.isFastDoubleClick()) {
                    setTextIcon(TOYDB_SHOW);
                    chickFragment3();
                }
                break;
            case R.id.btn_video://视频
                if (!ActivityUtils.IntentUtils.isFastDoubleClick()) {
                    setTextIcon(VIDEO_SHOW);
                    chickFragment4();
                }
                break;
            //朋友
            case R.id.btn_friends:
                if (!ActivityUtils.IntentUtils.isFastDoubleClick()) {
                    if (flag == 0) {
                        flag = 1;
                    }
                    setTextIcon(FRIENDS_SHOW);
                    chickFragment5();
                }
                break;
        }
    }

    /**
     * Also called from onCreate to show the first tab. It creates a new fragment and puts it in
     * R.id.frame_content in place of the current one on every call.
     */
    private void chickFragment1() {
        //首页显示
        setTextIcon(HOMEPAGE_SHOW);
        mHomepageFragment = new HomepageFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // replace removes whatever fragment frame_content holds, so the tab shown before is torn
        // down rather than hidden.
        fragmentTransaction.replace(R.id.frame_content, mHomepageFragment);
        fragmentTransaction.commit();
    }

    //优惠
    private void chickFragment2() {
        // Like the home tab, this tab is rebuilt on each selection. Unlike chickFragment1, the
        // icon is recoloured by the caller in onClick.
        mDiscountsFragment = new DiscountsFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, mDiscountsFragment);
        fragmentTransaction.commit();
    }

    //玩具
    private void chickFragment3() {
        mToydbFragment = new ToydbFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.show(mToydbFragment);
        fragmentTransaction.replace(R.id.frame_content, mToydbFragment);
        fragmentTransaction.show(mToydbFragment);
        fragmentTransaction.commit();
    }

    //视频
    private void chickFragment4() {
        mVideoFragment = new VideoFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, mVideoFragment);
        fragmentTransaction.commit();
    }

    //朋友
    private void chickFragment5() {
        mFriendsFragment = new FriendsFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, mFriendsFragment);
        fragmentTransaction.commit();
    }

    /**
     * Asks for notification counts of kind comment with the cached token and no last time. mACache
     * is fetched here, so this call has to come before any other code that reads the token.
     */
    private void getNumHint() {
        mACache = ACache.get(MainActivity.this);
        lasttime = null;
        body = new MessageBody(TokenUtils.getToken(mACache), "comment", lasttime);
        loadMessage(body, true);
    }

    /**
     * Posts the body as JSON through Retrofit, with threading supplied by schedulersTransformer.
     * onNext keeps the response and onComplete hands it to loadDate. On error nothing is done, so
     * the badge keeps its previous state.
     */
    private void loadMessage(MessageBody body, final boolean flag) {
        RetrofitClient.getInstance(MainActivity.this)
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

    /**
     * Saves the refreshed token before checking the code, as the other server handlers here do.
     * Only a 200 updates the counts, and reply is read from getReplay. Example: comment 2, zan 0,
     * fans 1 and reply 0 give messages 3 and a visible badge; all zeros hide it.
     */
    private void loadDate() {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            comment = result.getNotification().getComment();
            zan = result.getNotification().getZan();
            fans = result.getNotification().getFans();
            reply = result.getNotification().getReplay();
            messages = comment + zan + fans + reply;
            if (comment + zan + fans + reply > 0) {
                newMessage.setVisibility(View.VISIBLE);
            } else {
                newMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks a scanned code up: the toy that has it opens, or CodeFailActivity takes the code of a
     * toy that is not known yet.
     */
    private void loadCode(final String code) {
        RetrofitClient.getInstance(MainActivity.this)
                .create(ApiService.class)
                .postCode(GsonUtil.toJson(new CodeBody(TokenUtils.getToken(mACache), code)))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<CodeResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CodeResult codeResult) {
                        // The token is stored on every response, before the code is checked.
                        TokenUtils.saveToken(mACache, codeResult.getToken());
                        // 200 opens the toy by its id, and 500 asks for a login. Any other code is
                        // treated as an unknown code and passed to CodeFailActivity.
                        if (codeResult.getCode() == 200) {
                            startActivity(new Intent(MainActivity.this, ToyInfoActivity.class)
                                    .putExtra("id", codeResult.getDate().getToy().get_id()));
                        } else if (codeResult.getCode() == 500) {
                            new LoginDialog(MainActivity.this).show();
                        } else {
                            startActivity(new Intent(MainActivity.this, CodeFailActivity.class).putExtra("code", code));
                        }
                    }

                    // Failures are only logged, so the user sees nothing beyond the scan toast.
                    // String.valueOf turns a null message into the text null for Log.e.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.iv_searchHead)
    public void onClick6() {
        Intent intent1 = new Intent(this, SearchActivity.class);
        // SearchActivity is told through the type extra that it was opened from this screen.
        intent1.putExtra("type", "main");
        startActivity(intent1);
    }

    @OnClick(R.id.head)
    public void onClick9() {
        Intent intent = new Intent(this, PersonPageActivity.class);
        startActivity(intent);
    }

    /**
     * Picking from the phone opens AllVideoActivity rather than a system picker.
     */
    private void homeVideo() {
        startActivity(new Intent(this, AllVideoActivity.class));

    }

    /**
     * 打开手机摄像头
     */
    private void takeVideoFromCamera() {
        // Write storage is checked as well because the recording is written to the public DCIM
        // folder.
        if (PermissionsUtils.checkCameraPermission(this) && PermissionsUtils.checkWriteStoragePermission(this)) {
            cameraVideo();
        }
    }

    /**
     * 从手机打开相册
     */
    private void takeVideoFromHome() {
        // Only read storage is checked before AllVideoActivity opens.
        if (PermissionsUtils.checkReadStoragePermission(this)) {
            homeVideo();
        }
    }

    /**
     * Absolute path of the file the camera app writes to. createVideoPathFile sets it,
     * onSaveInstanceState saves it and onActivityResult reads it.
     */
    String mVideoPath;

    /**
     * 通过摄像头录像
     */
    private void cameraVideo() {
        // Builds an ACTION_VIDEO_CAPTURE request that asks the camera app for high quality and
        // writes to a new file.
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //设置视频质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        //限制时长
        int limitTime = 5 * 60;
        // EXTRA_DURATION_LIMIT is in seconds, so 5 * 60 caps a clip at 300 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, limitTime);
        //指定文件名

        File videoFile = createVideoPathFile();
        Uri videoUri = null;
        // From Android N, passing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used instead. Its authority, the package name plus
        // .provider, has to match a provider declared for the app, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = this.getApplicationInfo().packageName + ".provider";
            videoUri = FileProvider.getUriForFile(this.getApplicationContext(), authority, videoFile);
        } else {
            videoUri = Uri.fromFile(videoFile);
        }
        if (videoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        }

        // The outcome comes back to onActivityResult under REQUEST_VIDEO_CODE.
        startActivityForResult(intent, REQUEST_VIDEO_CODE);
    }

    /**
     * Names the file VID_ plus a yyyyMMdd_HHmmss timestamp and .mp4, inside DCIM/Camera, and
     * records its path in mVideoPath as a side effect. Locale.ENGLISH keeps the digits ASCII in
     * any device locale. Two recordings started within the same second get the same name.
     */
    private File createVideoPathFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "VID_" + timeStamp + ".mp4";
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + "Camera";
        File storageDir = new File(filePath);
        if (!storageDir.exists()) {
            // mkdir creates only the Camera folder itself, not any missing parent folders.
            storageDir.mkdir();
        }
        File mVideoFile = new File(storageDir, imageFileName);
        mVideoPath = mVideoFile.getAbsolutePath();
        return mVideoFile;
    }

    /**
     * 启动二维码界面
     */
    private void goToCaptureActivity() {
        Intent startIntent = new Intent(this, CaptureActivity.class);
        // The decoded text comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(startIntent, REQUEST_CODE);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped for both requests.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // CaptureActivity returns the decoded text under the result extra, and it is
                    // shown in a toast before the lookup.
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    Toast.makeText(this, "扫描结果:" + result, Toast.LENGTH_SHORT).show();
                    loadCode(result);
                    break;
                case REQUEST_VIDEO_CODE:
                    File recordVideoFile = new File(mVideoPath);
                    // Asks the media scanner to index the new file so it appears among the
                    // device's media.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(recordVideoFile)));
                    // UploadActivity receives the same path under video_path.
                    startActivity(new Intent(this, UploadActivity.class)
                            .putExtra("video_path", mVideoPath));
                    break;
            }
        }
    }

    @OnClick(R.id.main_scan)
    public void onClick7() {
        // Scanning starts only when the camera permission check passes; otherwise nothing is
        // started here.
        if (PermissionsUtils.checkCameraPermission(this)) {
            goToCaptureActivity();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only hands the result to the base class, so nothing is retried here once a permission is
        // granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds the dialog that offers a video from the phone or from the camera. Both options use
     * this activity as their listener, so taps land in onClick, which dismisses the dialog stored
     * in alertDialog.
     */
    @OnClick(R.id.camera)
    public void onClick8() {
        View view = LayoutInflater.from(this).inflate(R.layout.camera_dialog, null);
        LinearLayout photo = (LinearLayout) view.findViewById(R.id.btn_phone);
        LinearLayout camera = (LinearLayout) view.findViewById(R.id.btn_camera);
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
        tvCamera.setText(getString(R.string.video_camera));
        photo.setOnClickListener(this);
        camera.setOnClickListener(this);
        alertDialog = MyDialog.showPictureDialog(this, view);
    }
}
