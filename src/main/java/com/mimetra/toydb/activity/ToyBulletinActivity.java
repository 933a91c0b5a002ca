/*
 * Shows a paged list of bulletins for one category. The category and title come from the launching
 * Intent, a BulletinBody request goes out through Retrofit, and the reply fills a RecyclerView
 * inside a SwipeToLoadLayout. Every load path shares the fields lasttime, result and
 * followlistBeans: loadMyAtten stores the reply in result, then initDate reads lasttime to decide
 * whether the reply replaces the list (null, first page) or is appended to it (a timestamp, a
 * later page). The first load, pull-to-refresh and the LoadingTip retry all reset lasttime to
 * null; load-more sets it from the last shown item.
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
import com.mimetra.toydb.adapter.BulletinAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.BulletinBody;
import com.mimetra.toydb.bean.BulletinResult;
import com.mimetra.toydb.bean.BulletinlistBean;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ToyBulletinActivity extends BaseActivity implements BulletinAdapter.OnItemClickListener, OnRefreshListener,
        OnLoadMoreListener {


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
     * Category sent in every request; it is 0 when the Intent has no "type" extra.
     */
    private int type;
    /**
     * Latest reply, written in onNext and read by initDate once the stream completes.
     */
    private BulletinResult result;
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the createTime of the last
     * item already shown.
     */
    private String lasttime;
    private BulletinAdapter adapter;
    /**
     * Backing list shared with the adapter; later pages are added to this same list so
     * notifyDataSetChanged can show them.
     */
    private List<BulletinlistBean> followlistBeans;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        title = intent.getStringExtra("title");
        initView();
    }

    private void initView() {
        mACache = ACache.get(this);
        lasttime = null;
        title1Name.setText(title);
        BulletinBody bulletinBody = new BulletinBody(TokenUtils.getToken(mACache), type, lasttime);
        loadMyAtten(bulletinBody, true);
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                // A retry restarts from the first page, with the full-screen loading state.
                lasttime = null;
                BulletinBody bulletinBody = new BulletinBody(TokenUtils.getToken(mACache), type, lasttime);
                loadMyAtten(bulletinBody, true);
            }

            @Override
            public void reUpload() {

            }

            @Override
            public void onBack() {
                finish();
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
     * Sends the body as a JSON string. The flag is true for the first load and retries, which use
     * the full-screen LoadingTip. It is false for pull-to-refresh and load-more, which rely on the
     * swipe layout's own indicators.
     */
    private void loadMyAtten(BulletinBody bulletinBody, final boolean flag) {
        RetrofitClient.getInstance(ToyBulletinActivity.this)
                .create(ApiService.class)
                .postBulletin(GsonUtil.toJson(bulletinBody))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<BulletinResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (flag) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    public void onNext(BulletinResult myAttenResult) {
                        result = myAttenResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure switches the LoadingTip to its error state, even for a
                        // refresh or load-more, and stops both swipe indicators.
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onComplete() {
                        if (flag) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        }
                        initDate();
                    }
                });
    }

    private void initDate() {
        // Each reply carries a token that is saved back to the cache, so the next request sends
        // the newest one.
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            // A null lasttime means a first load, refresh or retry; the reply then replaces the
            // list and a fresh adapter is built.
            if (lasttime == null) {
                swipeToLoadLayout.setRefreshing(false);
                followlistBeans = result.getData().getInfo();
                // An empty or missing first page shows the empty state and leaves the list without
                // an adapter.
                if (followlistBeans == null || followlistBeans.size() == 0) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                } else {
                    adapter = new BulletinAdapter(ToyBulletinActivity.this, followlistBeans);
                    swipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    swipeTarget.setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                }

            } else {
                swipeToLoadLayout.setLoadingMore(false);
                List<BulletinlistBean> infos = result.getData().getInfo();
                // An empty later page only shows a "no data" toast and leaves the list as is.
                if (infos == null || infos.size() == 0) {
                    ToastUtils.getBottomToast(ToyBulletinActivity.this, getString(R.string.not_data));
                } else {
                    //加载后面的数据时。
                    if (followlistBeans != null && adapter != null) {
                        followlistBeans.addAll(infos);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // A 403 reply shows the error state and the server's message; codes other than 200 and 403
        // only save the token.
        if (result.getCode() == 403) {
            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, DetailInfoActivity.class);
        // The item's getInfo() value is sent as the "id" extra, together with its image, to
        // DetailInfoActivity.
        intent.putExtra("id", followlistBeans.get(position).getInfo());
        intent.putExtra("image", followlistBeans.get(position).getImg());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Reloads the first page without the full-screen loading state.
        lasttime = null;
        BulletinBody bulletinBody = new BulletinBody(TokenUtils.getToken(mACache), type, lasttime);
        loadMyAtten(bulletinBody, false);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no cursor, so the load-more indicator is simply stopped.
        if (followlistBeans == null || followlistBeans.size() == 0) {
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // Example: with 20 items shown, the 20th item's createTime becomes the cursor, and the
            // next page is appended after it.
            lasttime = followlistBeans.get(followlistBeans.size() - 1).getCreateTime();
            BulletinBody bulletinBody = new BulletinBody(TokenUtils.getToken(mACache), type, lasttime);
            loadMyAtten(bulletinBody, false);
        }
    }
}
