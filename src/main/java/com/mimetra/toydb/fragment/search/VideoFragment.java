/*
 * Shows the video results of a keyword search in a list that supports pull-to-refresh and
 * load-more. startLoad registers for KeywordEvent, reads the keyword and sends the first "video"
 * search. getData keeps each reply in result, and loadData reads it once the request completes. A
 * null lasttime means a first page, which rebuilds the adapter; otherwise the page is appended to
 * the same list. The token from every reply is saved to ACache and read back when the next request
 * body is built.
 */
package com.mimetra.toydb.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.adapter.video.VideoItemIntentAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.video.KeywordEvent;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.BaseFragment;
import com.mimetra.toydb.model.search.bean.SearchBody;
import com.mimetra.toydb.model.search.bean.SearchResult;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Latest search reply, set in onNext and consumed by loadData.
     */
    private SearchResult result;
    /**
     * Backing list of the adapter. Each first page replaces it, and later pages add to it in
     * place.
     */
    private List<VideoInfoResult.DateBean.RecommendedvideoBean> videos;
    private VideoItemIntentAdapter adapter;
    private ACache mACache;
    /**
     * Null requests the first page; otherwise it holds the createTime of the last video shown.
     */
    private String lasttime;
    /**
     * Read from the "keyword" argument only while null, and replaced by KeywordEvent afterwards.
     */
    private String keyword;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * startLoad reads "keyword" from this bundle, which is created empty.
     */
    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void startLoad() {
        // Prevents a second registration, which EventBus would reject, if startLoad runs again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mACache = ACache.get(getActivity());

        lasttime = null;
        if (keyword == null) {
            keyword = getArguments().getString("keyword");
        }
        // First page of the "video" search, sent with the cached token.
        SearchBody body = new SearchBody(TokenUtils.getToken(mACache), "video", keyword, lasttime);
        getData(body, true);

        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                // A retry shows the overlay and restarts from the first page using the current
                // keyword.
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime = null;
                SearchBody body = new SearchBody(TokenUtils.getToken(mACache), "video", keyword, lasttime);
                getData(body, true);
            }

            @Override
            public void onBack() {

            }

            @Override
            public void reUpload() {

            }
        });

        //设置刷新与加载监听
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getKeywordEvent(KeywordEvent keywordEvent) {
        keyword = keywordEvent.getKeyword();
    }

    /**
     * stateLoading is true only for the first load and for reload, so swipe gestures leave the
     * LoadingTip alone.
     */
    private void getData(SearchBody video, boolean stateLoading) {
        RetrofitClient.getInstance(getActivity()).create(ApiService.class)
                .postSearch(GsonUtil.toJson(video))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDetach can dispose a search that has not finished.
                        disposables.add(d);
                        if (stateLoading) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    public void onNext(SearchResult entity) {
                        // Processing is deferred to onComplete, after the overlay is set to
                        // finish.
                        result = entity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // loadData is not called on failure, so the cached token and the list
                        // remain unchanged.
                        if (stateLoading) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onComplete() {
                        if (stateLoading) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        }
                        loadData();
                    }
                });
    }

    private void loadData() {
        // Saved before the code check, so every completed reply, including a 403, updates the
        // cached token.
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            // lasttime still holds the value this request was sent with, so null means this reply
            // is the first page.
            if (lasttime == null) {
                //停止刷新
                swipeToLoadLayout.setRefreshing(false);

                videos = result.getDate().getVideo();
                // For an empty first page, the empty status is shown while the tab is visible to
                // the user, and onlyEmpty otherwise.
                if (videos == null || videos.size() == 0) {
                    if (getUserVisibleHint()) {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                    } else {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.onlyEmpty);
                    }
                } else {
                    // Each non-empty first page creates a new adapter over the new list.
                    initView();
                }

            } else {
                swipeToLoadLayout.setLoadingMore(false);
                List<VideoInfoResult.DateBean.RecommendedvideoBean> temp = result.getDate().getVideo();
                if (temp == null || temp.size() == 0) {
                    // A later page without videos only shows a toast.
                    ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                } else {
                    if (videos != null || adapter != null) {
                        videos.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Codes other than 200 still stop both swipe indicators.
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
        // A 403 shows the server message.
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
        }
    }

    private void initView() {
        // Load-more adds into this same list object, so calling notifyDataSetChanged is enough.
        adapter = new VideoItemIntentAdapter(getActivity(), videos);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoItemIntentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                // position indexes videos; the video id is passed to VideoActivity as "id".
                intent.putExtra("id", videos.get(position).get_id());
                startActivity(intent);
            }
        });

    }

    //下拉刷新监听
    @Override
    public void onRefresh() {
        // Pull-down reloads the first page without the overlay.
        lasttime = null;
        SearchBody body = new SearchBody(TokenUtils.getToken(mACache), "video", keyword, lasttime);
        getData(body, false);
    }

    //上拉加载监听
    @Override
    public void onLoadMore() {
        // With no videos there is no createTime to page from, so the spinner stops and nothing is
        // sent.
        if (videos == null || videos.size() == 0) {
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // For example, with 15 videos shown, lasttime becomes the createTime of
            // videos.get(14).
            lasttime = videos.get(videos.size() - 1).getCreateTime();
            SearchBody body = new SearchBody(TokenUtils.getToken(mACache), "video", keyword, lasttime);
            getData(body, false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes a pending search so that its callbacks no longer run after detach.
        disposables.clear();
        // Pairs with the register call in startLoad.
        EventBus.getDefault().unregister(this);
    }
}
