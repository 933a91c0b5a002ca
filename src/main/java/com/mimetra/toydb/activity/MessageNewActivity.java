/*
 * On creation the screen builds five tabs and five fragments in matching order. It then registers
 * a receiver for four hide actions, hides all four marks and posts one message request. onNext
 * stores the response in result, and onComplete calls loadDate, which saves the returned token
 * and, for code 200, shows each mark whose count is above zero. Tab taps move the pager, and pager
 * swipes move the tabs; the receiver is unregistered in onDestroy.
 */
package com.mimetra.toydb.activity;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.video.MyVideoAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MessageBody;
import com.mimetra.toydb.bean.MessageResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.message.AttenFragment;
import com.mimetra.toydb.fragment.message.DisFragment;
import com.mimetra.toydb.fragment.message.InformFragment;
import com.mimetra.toydb.fragment.message.ReplyFragment;
import com.mimetra.toydb.fragment.message.ZanFragment;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.BroadcastUtils;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Message center: attention, comment, reply, zan and notice tabs over a pager. The unread counts
 * of v1/user/message mark the first four tabs; each tab's fragment clears its mark with a
 * broadcast once it has loaded.
 */
public class MessageNewActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.message_tab)
    TabLayout tbi;
    @BindView(R.id.title1_back)
    TextView back;
    /**
     * Unread marks. vHeadMsg belongs to the attention tab and follows the fans count; headCom,
     * headre and headZan belong to the comment, reply and zan tabs.
     */
    @BindView(R.id.v_head_msg)
    View vHeadMsg;
    @BindView(R.id.v_head_com)
    View headCom;
    @BindView(R.id.v_head_re)
    View headre;
    @BindView(R.id.v_head_zan)
    View headZan;

    /**
     * Cache holding the login token. The request reads the token from it, and loadDate writes back
     * the token the server returns.
     */
    private ACache mACache;
    /**
     * Set by onNext and read by loadDate. It holds only the last response.
     */
    private MessageResult result;

    /**
     * Maps each of the four actions sent by the tab fragments to one mark, which it hides. Any
     * other action is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastUtils.FANSGONE.equals(action)) {
                vHeadMsg.setVisibility(View.GONE);
            } else if (BroadcastUtils.COMGONE.equals(action)) {
                headCom.setVisibility(View.GONE);
            } else if (BroadcastUtils.REPLYGONE.equals(action)) {
                headre.setVisibility(View.GONE);
            } else if (BroadcastUtils.ZANGONE.equals(action)) {
                headZan.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title1Name.setText("消息中心");
        mACache = ACache.get(this);
        // The receiver is registered before the fragments are created, so the clearing broadcasts
        // they send after loading are caught. The matching unregister is in onDestroy.
        BroadcastUtils.setRegisterReceiver(receiver, this, BroadcastUtils.FANSGONE,
                BroadcastUtils.COMGONE, BroadcastUtils.REPLYGONE, BroadcastUtils.ZANGONE);

        // Tab order must match the fragment order below.
        tbi.addTab(tbi.newTab().setText("关注"));
        tbi.addTab(tbi.newTab().setText("评论"));
        tbi.addTab(tbi.newTab().setText("回复"));
        tbi.addTab(tbi.newTab().setText("赞"));
        tbi.addTab(tbi.newTab().setText("通知"));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AttenFragment());
        fragments.add(new DisFragment());
        fragments.add(new ReplyFragment());
        fragments.add(new ZanFragment());
        fragments.add(new InformFragment());
        // The adapter pages these fragments through the activity's framework fragment manager.
        vp.setAdapter(new MyVideoAdapter(getFragmentManager(), fragments));
        // Keeps the selected tab in step when the user swipes the pager. onTabSelected handles the
        // other direction.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tbi));
        tbi.addOnTabSelectedListener(this);

        // The marks start hidden and are shown from the unread counts.
        vHeadMsg.setVisibility(View.GONE);
        headCom.setVisibility(View.GONE);
        headre.setVisibility(View.GONE);
        headZan.setVisibility(View.GONE);
        // One request with the "comment" type and a null third field fetches the counts for all
        // four marks.
        loadMessage(new MessageBody(TokenUtils.getToken(mACache), "comment", null));
    }

    /**
     * The body is sent as a JSON string built by GsonUtil. The observer ignores the subscription
     * and any error, and reacts only to the response and to completion.
     */
    private void loadMessage(MessageBody body) {
        RetrofitClient.getInstance(this)
                .create(ApiService.class)
                .postMessage(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<MessageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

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
                        // loadDate runs from onComplete, so onNext has already stored the response
                        // by then.
                        loadDate();
                    }
                });
    }

    private void loadDate() {
        // The token is saved before the code check, so it is written back whatever the code is.
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            // Each mark shows only for a count above zero. With fans at 3 and comment at 0, the
            // attention mark appears and the comment mark stays hidden.
            vHeadMsg.setVisibility(result.getNotification().getFans() > 0 ? View.VISIBLE : View.GONE);
            headCom.setVisibility(result.getNotification().getComment() > 0 ? View.VISIBLE : View.GONE);
            headre.setVisibility(result.getNotification().getReplay() > 0 ? View.VISIBLE : View.GONE);
            headZan.setVisibility(result.getNotification().getZan() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        // Swipe-to-close only on the first tab; elsewhere a rightward swipe changes the page.
        isBack = i == 0;
        // Tab and page positions match because tabs and fragments were added in the same order.
        vp.setCurrentItem(i);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(receiver);
    }
}
