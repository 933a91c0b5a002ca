/*
 * Shows the signed-in user's own videos in a list, with pull-to-refresh and load-more paging. Each
 * request body carries the cached token and a lasttime cursor: null asks for the first page,
 * otherwise it is the createTime of the last loaded item. loadMyVideo posts the body and keeps the
 * reply in videoResult, and onComplete hands it to initDate. initDate saves the returned token and
 * then either replaces the list or appends to it. The shared lasttime field is the only thing
 * telling initDate which case a reply belongs to, so every caller sets it before sending.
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
import com.mimetra.toydb.adapter.video.MyVideoItemAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MyVideoResult;
import com.mimetra.toydb.bean.OnlyLastTimeBody;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyVideoActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;


    /**
     * Token store, read to build each request body and written with the token returned by each
     * reply.
     */
    private ACache mACache;

    private OnlyLastTimeBody body;
    /**
     * Paging cursor: null means first page, otherwise the createTime of the last item already
     * shown.
     */
    private String lasttime;
    /**
     * Latest reply, written in onNext and read by initDate once the stream completes.
     */
    private MyVideoResult videoResult;

    private MyVideoItemAdapter adapter;
    /**
     * The list the adapter was built with; load-more appends to it in place so the adapter sees
     * the new items.
     */
    private List<VideoInfoResult.DateBean.RecommendedvideoBean> videolists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        ButterKnife.bind(this);
        mACache = ACache.get(this);
        title1Name.setText("我的视频");

        // First load starts from page one and passes true so the full-screen LoadingTip shows
        // progress.
        lasttime = null;
        body = new OnlyLastTimeBody(TokenUtils.getToken(mACache), lasttime);
        loadMyVideo(body, true);

        // Retry from the tip's error state repeats the first-page load with the tip visible again.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                lasttime = null;
                body = new OnlyLastTimeBody(TokenUtils.getToken(mACache), lasttime);
                loadMyVideo(body, true);
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void reUpload() {
            }
        });
        // Both swipe gestures land in onRefresh and onLoadMore below, which pass false so the tip
        // stays hidden.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * When flag is true, the LoadingTip shows loading and finish states. Refresh and load-more
     * pass false so that the swipe layout's own indicators show progress instead. Errors stop those
     * indicators and set the error state only when flag is true.
     */
    private void loadMyVideo(OnlyLastTimeBody body, final boolean flag) {
        // The JSON of body is the whole request; threading comes from the shared
        // schedulersTransformer.
        RetrofitClient client = RetrofitClient.getInstance(this);
        client.create(ApiService.class).postMyVideo(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<MyVideoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (flag)
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                    }

                    @Override
                    public void onNext(MyVideoResult myVideoResult) {
                        // Only stores the reply; it is processed in onComplete, after the stream
                        // has finished.
                        videoResult = myVideoResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped because the failing call may have come from
                        // either a refresh or a load-more.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (flag)
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                    }

                    @Override
                    public void onComplete() {
                        if (flag)
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        // Runs for every successful stream, whichever flag was passed.
                        initDate();
                    }
                });
    }

    private void initDate() {
        // The returned token is saved before the code is checked, so it is stored for any reply
        // code.
        TokenUtils.saveToken(mACache, videoResult.getToken());
        if (videoResult.getCode() == 200) {
            // A null cursor marks a reply to the initial load, a retry or a refresh, all of which
            // rebuild the list.
            if (lasttime == null) {
                swipeToLoadLayout.setRefreshing(false);
                // Replaces the held list with the server's list; initAdapter then builds a fresh
                // adapter around it.
                videolists = videoResult.getDate().getVideolist();
                if (videolists != null && videolists.size() != 0) {
                    initAdapter();
                } else {
                    // An empty or missing first page switches the tip to its empty state.
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                }
            } else {
                // Non-null cursor: this reply is a load-more page to append.
                swipeToLoadLayout.setLoadingMore(false);
                List<VideoInfoResult.DateBean.RecommendedvideoBean> beans = videoResult.getDate().getVideolist();
                if (beans == null || beans.size() == 0) {
                    // An empty next page only shows a toast; the list stays as it was.
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                } else {
                    if (adapter != null || videolists != null) {
                        // Appending to the same list object the adapter holds is what makes the
                        // new rows appear after notifyDataSetChanged.
                        videolists.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Any code other than 200 only stops the indicators and leaves the list untouched.
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Checked on its own after the branch above, so a 403 both stops the indicators and shows
        // the server message.
        if (videoResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, videoResult.getMessage());
        }
    }

    private void initAdapter() {
        // A new adapter and layout manager are set on every first-page reply, replacing any
        // earlier ones.
        adapter = new MyVideoItemAdapter(this, videolists);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyVideoItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes videolists, and that item's id is passed to VideoActivity
                // as the "id" extra.
                startActivity(new Intent(MyVideoActivity.this, VideoActivity.class)
                        .putExtra("id", videolists.get(position).get_id()));
            }
        });
    }

    @Override
    public void onRefresh() {
        lasttime = null;
        body = new OnlyLastTimeBody(TokenUtils.getToken(mACache), lasttime);
        loadMyVideo(body, false);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no last item to take a cursor from, so the load-more
        // indicator is stopped at once.
        if (videolists == null || videolists.size() == 0) {
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // The cursor is the last item's createTime; with three items loaded it comes from
            // index 2.
            lasttime = videolists.get(videolists.size() - 1).getCreateTime();
            body = new OnlyLastTimeBody(TokenUtils.getToken(mACache), lasttime);
            loadMyVideo(body, false);
        }
    }
}
