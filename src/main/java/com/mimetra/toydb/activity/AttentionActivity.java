/*
 * Shows the signed-in user's followed accounts, loaded page by page from the server, and opens a
 * person's profile on tap. Each load posts a MyFansBody made of the cached token and a lasttime
 * cursor: a null lasttime asks for the first page, which replaces the list, and the last item's
 * create time asks for the next page, which is appended. loadMyAtten stores the response in
 * result, and on completion initDate reads it, saves the returned token and updates the adapter
 * and status views. Only the first load and the retry drive the LoadingTip; pull-to-refresh and
 * load-more drive the swipe indicators.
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
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.AttentionRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MyAttenResult;
import com.mimetra.toydb.bean.MyFansBody;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AttentionActivity extends BaseActivity implements AttentionRecycleAdapter.OnItemClickListener , OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    private ACache mACache;
    /**
     * Paging cursor: null for the first page, otherwise the create time of the last follow item
     * shown; initDate reads it to tell a refresh from an append.
     */
    private String lasttime;
    private AttentionRecycleAdapter adapter;
    /**
     * Latest server response, written in onNext and read by initDate after completion.
     */
    private MyAttenResult result;
    private List<MyAttenResult.DateBean.FollowlistBean> followlistBeans;
    /**
     * Strings from the response passed to the adapter along with the follow items; later pages
     * append their entries.
     */
    private List<String> fanTolist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        mACache = ACache.get(this);
        getIntent();

        lasttime = null;
        String name = "我关注的";
        title1Name.setText(name);
        // The first load passes isRefresh as true, so the LoadingTip shows loading, then finish or
        // error.
        MyFansBody myFansBody = new MyFansBody(TokenUtils.getToken(mACache),lasttime);
        loadMyAtten(myFansBody,true);
        // Retrying from the error tip starts again from the first page.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                lasttime = null;
                MyFansBody myFansBody = new MyFansBody(TokenUtils.getToken(mACache),lasttime);
                loadMyAtten(myFansBody,true);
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
     * isRefresh decides whether the full-screen LoadingTip shows progress; swipe loads pass false
     * and rely on the swipe indicators.
     */
    private void loadMyAtten(MyFansBody body, final boolean isRefresh){
        RetrofitClient.getInstance(this).create(ApiService.class)
                .postMyAtten(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<MyAttenResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(isRefresh){
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    public void onNext(MyAttenResult myAttenResult) {
                        result = myAttenResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both swipe indicators are stopped, since either kind of load may be the
                        // one that failed.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if(isRefresh){
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(isRefresh){
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        }
                        // initDate runs only after the stream completes, so result holds the last
                        // emitted response.
                        initDate();
                    }
                });
    }
    private void initDate() {
        // The token in the response replaces the cached one before the code is checked, whatever
        // the code.
        TokenUtils.saveToken(mACache,result.getToken());
        if (result.getCode() == 200){
            // A null cursor marks a first-page load: the lists and a new adapter replace what was
            // shown.
            if (lasttime == null) {
                swipeToLoadLayout.setRefreshing(false);
                followlistBeans = result.getDate().getFollowlist();
                fanTolist = result.getDate().getFanTolist();
                if (fanTolist == null)
                    fanTolist = new ArrayList<>();
                // A missing or empty follow list shows the empty state instead of building an
                // adapter.
                if (followlistBeans != null && followlistBeans.size() != 0) {
                    adapter = new AttentionRecycleAdapter(this, followlistBeans,fanTolist);
                    swipeTarget.setLayoutManager(new LinearLayoutManager(AttentionActivity.this, LinearLayoutManager.VERTICAL, false));
                    swipeTarget.setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                }else{
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                }
            }else{
                // Next-page load: the new items are appended to followlistBeans and the adapter is
                // told to redraw.
                swipeToLoadLayout.setLoadingMore(false);
                List<MyAttenResult.DateBean.FollowlistBean> moreFollowlistBeans = result.getDate().getFollowlist();
                List<String> moreFanTolist = result.getDate().getFanTolist();
                if (moreFollowlistBeans != null && moreFollowlistBeans.size() != 0) {
                    if (fanTolist == null){
                        fanTolist = new ArrayList<>();
                    }
                    if (moreFanTolist != null && moreFanTolist.size() != 0){
                        fanTolist.addAll(moreFanTolist);
                    }
                    if (followlistBeans != null && adapter != null) {
                        followlistBeans.addAll(moreFollowlistBeans);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // An empty page only shows a no-data toast and leaves the list as it is.
                    ToastUtils.getBottomToast(this,getString(R.string.not_data));
                }
            }
        }else{
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
        // A 403 shows the server's message and the error tip. Other non-200 codes only stop the
        // swipe indicators.
        if (result.getCode() == 403){
            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens PersonActivity with the id from the tapped item's fanTo entry.
        startActivity(new Intent(AttentionActivity.this,PersonActivity.class).putExtra("id",followlistBeans.get(position).getFanTo().get_id()));
    }

    @Override
    public void onRefresh() {
        // Resets the cursor so initDate treats the answer as a first page.
        lasttime = null;
        MyFansBody myFansBody = new MyFansBody(TokenUtils.getToken(mACache),lasttime);
        loadMyAtten(myFansBody,false);
    }

    @Override
    public void onLoadMore() {
        if (followlistBeans != null && followlistBeans.size() != 0){
            // The next page starts after the last loaded item, e.g. with three items the cursor is
            // the create time at index 2.
            lasttime = followlistBeans.get(followlistBeans.size()-1).getCreateTime();
            MyFansBody body = new MyFansBody(TokenUtils.getToken(mACache),lasttime);
            loadMyAtten(body,false);
        }else{
            // With nothing loaded there is no cursor, so the load-more indicator is stopped at
            // once.
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
