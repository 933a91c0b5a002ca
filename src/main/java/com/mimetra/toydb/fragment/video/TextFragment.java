/*
 * Shows a paged, pull-to-refresh list of videos in the same way as AllFragment, but loads through
 * VideoPresenter2Impl and passes null where AllFragment passes type as the last load argument. The
 * field lasttime is the paging cursor: null requests the first page and replaces the list, while a
 * createTime requests the next page, which returnData appends. Each response saves its token into
 * mACache for the next request body.
 */
package com.mimetra.toydb.fragment.video;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.video.ToyToVideoListAdapter;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.model.toy.bean.ToyToVideoResult;
import com.mimetra.toydb.model.video.bean.VideoListBody;
import com.mimetra.toydb.model.video.bean.VideoListResult;
import com.mimetra.toydb.presenter.video.impl.VideoPresenter2Impl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

public class TextFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {


    private static final String TAG = "TextFragment";
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    Unbinder unbinder;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;

    private ToyToVideoListAdapter adapter;
    private VideoPresenter2Impl presenter2;
    private VideoListBody body;
    private String type;
    private String lasttime;
    private ACache mACache;

    private List<ToyToVideoResult.DateBean.VideolistBean> videolist;

    public static TextFragment newInstance() {
        Bundle args = new Bundle();
        TextFragment fragment = new TextFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void initView() {
        // Read from the "title" argument and sent as the category in every request body.
        type = getArguments().getString("title");
        presenter2 = new VideoPresenter2Impl(this);
        mACache = ACache.get(getActivity());
        lasttime = null;
        // This body is built once here. onFragmentVisibleChange rebuilds it without a cursor
        // before sending.
        body = new VideoListBody(TokenUtils.getToken(mACache), type, lasttime);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The layout manager is set once here; later, returnData only swaps the adapter.
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                // Retrying from the loading tip resets the cursor and reloads the first page with
                // true, the same call that onFragmentVisibleChange makes.
                lasttime = null;
                body = new VideoListBody(TokenUtils.getToken(mACache), type, lasttime);
                presenter2.loadVideoList(GsonUtil.toJson(body), true, null);
            }

            @Override
            public void onBack() {

            }

            @Override
            public void reUpload() {

            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // Like onRefresh, this resets lasttime and requests the first page again.
            lasttime = null;
            body = new VideoListBody(TokenUtils.getToken(mACache), type, lasttime);
            presenter2.loadVideoList(GsonUtil.toJson(body), true,null);
        }
    }

    /**
     * With code 200, the first response (isFirst false) fills the list, and later responses
     * replace it when lasttime is null or append to it when lasttime holds a cursor. These
     * branches exclude each other, so the first response does not also stop the refresh indicator.
     * On any other code only the indicator that matches lasttime is stopped, and a 403 message is
     * always shown as a toast.
     */
    public void returnData(VideoListResult result) {
        TokenUtils.saveToken(mACache,result.getToken());
        if (result.getCode() == 200) {
            if (!isFirst) {
                isFirst = true;
                ToyToVideoResult.DateBean resultDate = result.getDate();
                videolist = result.getDate().getVideolist();
                if(videolist ==null || videolist.size() ==0) {
                    emptyTip();
                } else {
                    // The adapter is built from the whole date block; an empty page shows the
                    // empty tip and keeps any earlier adapter.
                    adapter = new ToyToVideoListAdapter(getActivity(), resultDate);
                    swipeTarget.setAdapter(adapter);
                }
            } else if (lasttime == null) {
                swipeToLoadLayout.setRefreshing(false);
                ToyToVideoResult.DateBean resultDate = result.getDate();
                videolist = result.getDate().getVideolist();
                if(videolist ==null || videolist.size() ==0) {
                    emptyTip();
                } else {
                    adapter = new ToyToVideoListAdapter(getActivity(), resultDate);
                    swipeTarget.setAdapter(adapter);
                }
            } else {
                swipeToLoadLayout.setLoadingMore(false);
                List<ToyToVideoResult.DateBean.VideolistBean> beans = result.getDate().getVideolist();
                // An empty next page leaves videolist unchanged and only shows the not_data toast.
                if (beans == null || beans.size() == 0) {
                    ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                } else {
                    videolist.addAll(beans);
                    if(adapter!=null&&videolist!=null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (lasttime == null) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if(result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(),result.getMessage());
        }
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

    @Override
    public void onRefresh() {
        // Clearing the cursor before sending makes returnData take the replace branch and stop the
        // refresh indicator.
        lasttime = null;
        body = new VideoListBody(TokenUtils.getToken(mACache), type, lasttime);
        presenter2.loadVideoList(GsonUtil.toJson(body), false,null);
    }
    @Override
    public void onLoadMore() {
        // Without loaded rows there is no createTime to page from, so no request is sent and the
        // indicator is stopped here.
        if (videolist == null || videolist.size() == 0) {
            ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // The createTime of the last shown row becomes the cursor for the next page.
            lasttime = videolist.get(videolist.size() - 1).getCreateTime();
            body = new VideoListBody(TokenUtils.getToken(mACache), type, lasttime);
            presenter2.loadVideoList(GsonUtil.toJson(body), false,null);
        }
    }
}
