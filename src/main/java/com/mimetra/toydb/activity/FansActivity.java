/*
 * Shows the current user's fans in a paged list and lets the user follow a fan or open that fan's
 * profile. loadMyFans posts a MyFansBody, made of the cached token and a lasttime cursor, and on
 * completion initDate saves the token, then either replaces the fan and follow lists or appends to
 * both. lasttime is shared by request and reply: null marks a first-page request, and onLoadMore
 * sets it to the last fan's creation time. Tapping a fan posts a follow request through
 * loadAttention, which on success adds that user's id to followlist and redraws the list.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoaderMoreView;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.FansRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MyFansBody;
import com.mimetra.toydb.bean.MyFansResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.AttentionBody;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, FansRecycleAdapter.OnItemClickListener, FansRecycleAdapter.OnImageClickListener {
    /**
     * Holds the latest fan reply from onNext until onComplete hands it to initDate.
     */
    private MyFansResult result;
    private List<MyFansResult.DateBean.FanTolistBean> fanTolistBeans;
    /**
     * Id list passed to the adapter with the fans; later pages and successful follows append to
     * this same instance, so a redraw picks up the changes.
     */
    private List<String> followlist;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.title1_name)
    TextView title1Name;
    private FansRecycleAdapter adapter;
    private ACache mACache;
    /**
     * Paging cursor: null for the first page, otherwise the creation time of the last loaded fan.
     */
    private String lasttime;
    /**
     * Set in onNext and read in onComplete of loadAttention.
     */
    private AttentionResult attentionResult;

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_load_more_footer)
    LoaderMoreView swipeLoadMoreFooter;

    private String attention_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mACache = ACache.get(this);
        // Starting with no cursor makes initDate treat the first reply as a first page.
        lasttime = null;
        getIntent();
        title1Name.setText("我的粉丝");
        MyFansBody body = new MyFansBody(TokenUtils.getToken(mACache), lasttime);
        loadMyFans(body, true);

        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                lasttime = null;
                MyFansBody body = new MyFansBody(TokenUtils.getToken(mACache), lasttime);
                loadMyFans(body, true);
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void reUpload() {
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * flag true shows the loading tip while the request runs and switches it to finish on
     * completion; the swipe gestures pass false because the swipe layout shows its own indicator.
     */
    private void loadMyFans(MyFansBody body, final boolean flag) {
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postMyFans(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<MyFansResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (flag) loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                    }

                    @Override
                    public void onNext(MyFansResult myFansResult) {
                        result = myFansResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error sets the tip to error even during a swipe; the cursor decides
                        // which swipe indicator to stop.
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                        if (lasttime == null) {
                            swipeToLoadLayout.setRefreshing(false);
                        } else {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (flag) loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        // Runs only when the request completes. After onError, initDate is not
                        // called and onError stops the swipe indicators itself.
                        initDate();
                    }
                });
    }

    private void initDate() {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            // no lasttime means the first page (initial load or refresh)
            if (lasttime == null) {
                swipeToLoadLayout.setRefreshing(false);

                // A first page replaces both lists, so a refresh drops earlier pages and builds a
                // new adapter.
                fanTolistBeans = result.getDate().getFanTolist();
                followlist = result.getDate().getFollowlist();
                // A missing follow list becomes an empty one, so later appends and follows have a
                // list to add to.
                if (followlist == null)
                    followlist = new ArrayList<>();

                if (fanTolistBeans == null || fanTolistBeans.size() == 0) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                } else {
                    adapter = new FansRecycleAdapter(this, fanTolistBeans, followlist);
                    swipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    swipeTarget.setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                    adapter.setOnImageClickListener(this);
                }
            } else {
                swipeToLoadLayout.setLoadingMore(false);
                List<MyFansResult.DateBean.FanTolistBean> beans = result.getDate().getFanTolist();
                List<String> strings = result.getDate().getFollowlist();
                if (beans == null || beans.size() == 0) {
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                } else {
                    if (followlist == null)
                        followlist = new ArrayList<>();
                    if (strings != null && strings.size() != 0)
                        followlist.addAll(strings);
                    // New fans are shown only when a first page already created the list and
                    // adapter, but the follow ids above are appended either way.
                    if (fanTolistBeans != null && adapter != null) {
                        fanTolistBeans.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Non-200 replies only stop the indicator matching the request type, chosen by whether
            // a cursor was set.
            if (lasttime == null) {
                swipeToLoadLayout.setRefreshing(false);
            } else {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
        // 403 shows the error tip and the server's message. Codes other than 200 and 403 change
        // nothing except the stored token and the swipe indicators.
        if (result.getCode() == 403) {
            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }


    @Override
    public void onRefresh() {
        lasttime = null;
        MyFansBody body = new MyFansBody(TokenUtils.getToken(mACache), lasttime);
        loadMyFans(body, false);
    }

    @Override
    public void onLoadMore() {
        // With no fans loaded there is no last creation time to page from, so load-more is stopped
        // and the empty tip is shown.
        if (fanTolistBeans == null || fanTolistBeans.size() == 0) {
            swipeToLoadLayout.setLoadingMore(false);
            loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
        } else {
            // the next page starts after the creation time of the last loaded fan
            lasttime = fanTolistBeans.get(fanTolistBeans.size() - 1).getCreateTime();
            // The cursor stays set after this reply, so error and non-200 handling stop the
            // load-more footer until a refresh sets it back to null.
            MyFansBody body = new MyFansBody(TokenUtils.getToken(mACache), lasttime);
            loadMyFans(body, false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stored in a field; loadAttention copies it so its completion handler adds this id to
        // followlist even if a second tap comes before the reply.
        attention_id = fanTolistBeans.get(position).getUser().get_id();
        AttentionBody body = new AttentionBody(TokenUtils.getToken(mACache), attention_id);
        loadAttention(body);
    }

    private void loadAttention(AttentionBody body) {
        final String followedId = attention_id;
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postAttention(GsonUtil.toJson(body))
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
                        // On error onComplete does not run, so followlist and the stored token
                        // stay unchanged.
                        ToastUtils.getBottomToast(FansActivity.this, "关注失败");
                    }

                    @Override
                    public void onComplete() {
                        // The token is saved before the code check. Code 200 shows the server
                        // message, records the followed id and redraws the list, while 403 only
                        // shows the message.
                        TokenUtils.saveToken(mACache, attentionResult.getToken());
                        if (attentionResult.getCode() == 200) {
                            ToastUtils.getBottomToast(FansActivity.this, attentionResult.getMessage());
                            followlist.add(followedId);
                            adapter.notifyDataSetChanged();
                        }
                        if (attentionResult.getCode() == 403) {
                            ToastUtils.getBottomToast(FansActivity.this, attentionResult.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onImageClick(View view, int position) {
        // Opens the tapped fan's profile and passes that user's id as the "id" extra.
        startActivity(new Intent(FansActivity.this, PersonActivity.class)
                .putExtra("id", fanTolistBeans.get(position).getUser().get_id()));
    }
}
