/*
 * Shows a paged, pull-to-refresh list of videos for the toy id and type passed in the launching
 * intent, and lets the user like a video or open it in VideoActivity. Requests go through a
 * ToyToOtherPresenter built with this activity, and their results are handled by the public
 * returnInitData and returnZanSuccess methods. The videocount field carries the paging state
 * between onRefresh, onLoadMore and returnInitData. The views captured in onZanClick are read back
 * in returnZanSuccess, so a like result is applied to whichever item was tapped last.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.mimetra.toydb.adapter.video.ToyToVideoListAdapter;
import com.mimetra.toydb.model.bean.ZanBody;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.toy.bean.ToyToVideoBody;
import com.mimetra.toydb.model.toy.bean.ToyToVideoResult;
import com.mimetra.toydb.presenter.toy.ToyToOtherPresenter;
import com.mimetra.toydb.presenter.toy.impl.ToyToOtherPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

public class VideoListActivity extends BaseActivity implements ToyToVideoListAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, ToyToVideoListAdapter.OnZanClickListener, ToyToVideoListAdapter.OnPersonClickListener {
    private static final String TAG = "VideoListActivity";
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    String title;
    Intent intent;
    ToyToVideoListAdapter adapter;
    private ToyToOtherPresenter presenter;
    private ACache mACache;
    private ToyToVideoBody body;
    private String type;
    private String toyid;
    /**
     * Paging value sent with each list request. It is 1 for the first page, and load-more sends
     * the number of videos already held, e.g. 20 when 20 are shown.
     */
    private int videocount = 1;
    /**
     * The list taken from the first-page result. Load-more results are appended to it in place,
     * and item clicks index into it by adapter position.
     */
    private List<ToyToVideoResult.DateBean.VideolistBean> videolistBeans;
    /**
     * Set by onZanClick and read by returnZanSuccess: the tapped item's icon and count views, the
     * liked-id list and the tapped position.
     */
    TextView text_zan;
    TextView zan_count;
    private boolean isZan;
    private List<String> zanlist;
    private int mPosition;
    /**
     * Latest first-page result. The adapter is built from it and onZanClick reads its liked-id
     * list, so liking needs a successful first load.
     */
    private ToyToVideoResult.DateBean dateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // Binding must come before any use of the annotated view fields, including the title set
        // just below.
        ButterKnife.bind(this);
        intent = getIntent();
        title = intent.getStringExtra("title");
        title1Name.setText(title);
        initData();
    }

    private void initData() {
        toyid = intent.getStringExtra("toyid");
        type = intent.getStringExtra("type");
        presenter = new ToyToOtherPresenterImpl(this);
        mACache = ACache.get(this);
        // The body is rebuilt for every request so that it carries the current cached token and
        // the current videocount.
        body = new ToyToVideoBody(TokenUtils.getToken(mACache), toyid, videocount, type);
        // The initial load passes true, while pull-to-refresh and load-more pass false.
        presenter.loadToyToVideo(GsonUtil.toJson(body), true);
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                // Retry reuses videocount as it stands, so retrying after a failed load-more sends
                // that same page request again.
                body = new ToyToVideoBody(TokenUtils.getToken(mACache), toyid, videocount, type);
                presenter.loadToyToVideo(GsonUtil.toJson(body), true);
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

    public void returnInitData(ToyToVideoResult result) {
        // The token is saved from every response before its code is checked, so a refreshed token
        // is kept even when the request fails.
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            // videocount decides the mode: 1 replaces the list and rebuilds the adapter, any other
            // value appends. A load-more from one video sends 1 too, so both spinners stop here.
            if (videocount == 1) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                videolistBeans = result.getDate().getVideolist();
                dateBean = result.getDate();
                if (videolistBeans == null || videolistBeans.size() == 0) {
                    emptyTip();
                } else {
                    initView();
                }
            } else {
                swipeToLoadLayout.setLoadingMore(false);
                List<ToyToVideoResult.DateBean.VideolistBean> beans = result.getDate().getVideolist();
                if (beans == null || beans.size() == 0) {
                    // An empty append only shows a toast; the existing list and adapter are left
                    // as they are.
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                } else {
                    videolistBeans.addAll(beans);
                    if (adapter != null && videolistBeans != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Any non-200 code stops both spinners without touching the list. A 403 also shows the
            // server's message below.
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }

    }

    /**
     * Runs for each non-empty first-page result, so a refresh replaces the adapter rather than
     * updating it.
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new ToyToVideoListAdapter(this, dateBean);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnZanClickListener(this);
        adapter.setOnPersonClickListener(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, VideoActivity.class);
        // Both extras are read from videolistBeans at the adapter position, so that position must
        // match the list index.
        intent.putExtra("url", videolistBeans.get(position).getUrl());
        intent.putExtra("id", videolistBeans.get(position).get_id());
        startActivity(intent);
    }

    @Override
    public void onZanClick(View view, int position) {
        // The liked view is expected to be a LinearLayout whose first child is the icon and whose
        // second child is the count.
        LinearLayout ll = (LinearLayout) view;
        text_zan = (TextView) ll.getChildAt(0);
        zan_count = (TextView) ll.getChildAt(1);
        zanlist = dateBean.getZanlist();
        mPosition = position;
        // A video already in the liked list is ignored, so repeated taps send no request.
        if (!zanlist.contains(videolistBeans.get(position).get_id())) {
            ZanBody body = new ZanBody(TokenUtils.getToken(mACache), videolistBeans.get(position).getAuthor().get_id(),
                    "video", videolistBeans.get(position).get_id(), videolistBeans.get(position).getTitle());
            presenter.loadPostZan(GsonUtil.toJson(body));
        }
    }

    public void returnZanSuccess(ZanResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            // Recording the id locally stops later taps on the same item from posting again
            // without a reload. The count is incremented from its displayed text, e.g. "12"
            // becomes "13".
            zanlist.add(videolistBeans.get(mPosition).get_id());
            text_zan.setText(getString(R.string.zan_solid));
            text_zan.setTextColor(getResources().getColor(R.color.yellow));
            int i = Integer.valueOf(zan_count.getText().toString()) + 1;
            zan_count.setText(String.valueOf(i));
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }

    }

    @Override
    public void onPersonClick(View view, int position) {

    }

    @Override
    public void onRefresh() {
        // Resetting videocount to 1 makes returnInitData take the replace branch and rebuild the
        // adapter.
        videocount = 1;
        body = new ToyToVideoBody(TokenUtils.getToken(mACache), toyid, videocount, type);
        presenter.loadToyToVideo(GsonUtil.toJson(body), false);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no count to send, so the spinner is stopped at once.
        if (videolistBeans == null || videolistBeans.size() == 0) {
            ToastUtils.getBottomToast(this, getString(R.string.not_data));
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // The current size is sent as videocount, e.g. 15 loaded videos send 15, and since
            // that is not 1 the reply is appended.
            videocount = videolistBeans.size();
            body = new ToyToVideoBody(TokenUtils.getToken(mACache), toyid, videocount, type);
            presenter.loadToyToVideo(GsonUtil.toJson(body), false);
        }
    }

    /**
     * These four methods map straight onto the LoadingTip states loading, error, finish and empty.
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void errorTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

    /**
     * Stops both spinners whichever request failed, logs the message and shows a fixed failure
     * toast.
     */
    public void error(String message) {
        Log.e(TAG, message);
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        ToastUtils.getBottomToast(this, "操作失败");
    }
}
