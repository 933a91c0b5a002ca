/*
 * Shows the signed-in user's collected videos in a RecyclerView inside a SwipeToLoadLayout, paging
 * by item offset. initView prepares the cache, the request body and the listeners. Becoming
 * visible, retrying from the error view and pulling to refresh all request from offset 0, while
 * loading more sends the current list size as the offset. loadMyCollection posts the body as JSON
 * and keeps the response, and initAdapter then saves the returned token and either builds a fresh
 * adapter or appends to the shared videolist. The count field decides which of those two paths a
 * response takes, so it must be set before each request.
 */
package com.mimetra.toydb.fragment.collection;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.adapter.video.VideoItemAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MyCollectionBody;
import com.mimetra.toydb.bean.MyCollectionResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class VideoFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    protected RecyclerView swipeTarget;
    @BindView(R.id.loadingTip)
    protected LoadingTip loadingTip;
    /**
     * Latest response, stored by onNext and read by initAdapter once the request completes.
     */
    private MyCollectionResult result;
    /**
     * Backing list handed to the adapter; load-more appends to it in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<VideoInfoResult.DateBean.RecommendedvideoBean> videolist;
    private VideoItemAdapter adapter;

    private ACache mACache;
    /**
     * Collection category sent in every request body.
     */
    private String type="video";
    /**
     * Offset of the page being requested: 0 means a fresh load that replaces the list, otherwise
     * it equals the items already shown, e.g. 20 after one page of 20.
     */
    private int count = 0;
    private MyCollectionBody body;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void initView() {

        mACache = ACache.get(getActivity());
        count = 0;
        body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);

        //加载失败
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                // A retry from the error view restarts at offset 0 and passes flag true, so the
                // full loading state is shown again.
                count = 0;
                body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
                loadMyCollection(body, true);
            }

            @Override
            public void reUpload() {

            }

            @Override
            public void onBack() {

            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        //每次可见时加载数据
        if (isVisible) {
            // Showing the fragment again reloads from offset 0, replacing the list.
            count = 0;
            body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
            loadMyCollection(body, true);
        }

    }

    /**
     * 某个人的收藏
     */
    private void loadMyCollection(MyCollectionBody body, final boolean flag) {

        // With flag true the loadingTip shows loading and then finish; swipe gestures pass false
        // because the layout's own header or footer already shows progress.
        RetrofitClient.getInstance(getActivity()).create(ApiService.class).postMarked(GsonUtil.toJson(body)).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<MyCollectionResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (flag) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                }

            }

            @Override
            public void onNext(MyCollectionResult body) {
                result = body;
            }

            @Override
            public void onError(Throwable e) {
                // Both swipe indicators are stopped and the error view shown whatever the flag, so
                // its reload listener can restart from offset 0.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);

            }

            @Override
            public void onComplete() {
                if (flag) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                }
                // initAdapter reads result, so it runs only here, after onNext has stored the
                // response.
                initAdapter();
            }
        });

    }

    /**
     * 处理数据
     */
    private void initAdapter() {

        // Each response's token replaces the cached one, so the next body built with
        // TokenUtils.getToken carries it.
        TokenUtils.saveToken(mACache,result.getToken() );
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        // Only code 200 changes the list; 403 shows the server message below, and any other code
        // only stops the indicators above.
        if (result.getCode() == 200) {
            // First successful load since isFirst was cleared: take the list as is and build the
            // adapter, or show the empty state.
            if (!isFirst) {
                isFirst = true;
                videolist = result.getDate().getVideolist();
                if ((videolist == null) || (videolist.size() == 0)) {

                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                } else {
                    initDate();
                }
            } else {
                // Offset 0 means a refresh or reload, so the list is replaced; an empty page also
                // unbinds the adapter so the old rows are not left behind the empty view.
                if (count == 0) {

                    swipeToLoadLayout.setRefreshing(false);

                    videolist = result.getDate().getVideolist();
                    if ((videolist == null) || (videolist.size() == 0)) {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                        adapter = null;
                        swipeTarget.setAdapter(null);

                    } else {
                        initDate();

                    }


                } else {
                    swipeToLoadLayout.setLoadingMore(false);

                    // Load-more path: the new page is appended to videolist, and an empty page
                    // only shows a no-data toast, leaving the list unchanged.
                    List<VideoInfoResult.DateBean.RecommendedvideoBean> video2 = result.getDate().getVideolist();


                    if ((video2 == null) || (video2.size() == 0)) {
                        ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                    } else {
                        // Appending needs an adapter already bound to videolist; without one the
                        // page is dropped.
                        if ((adapter != null) && (videolist != null)) {
                            //让adapter和绑定数据

                            videolist.addAll(video2);
                            adapter.notifyDataSetChanged();

                        }


                    }







                }
            }


        }
        if (result.getCode()==403){
            ToastUtils.getBottomToast(getActivity(),result.getMessage());
        }

    }

    private void initDate() {
        // Each call builds a new adapter and layout manager around the current videolist.
        adapter = new VideoItemAdapter(getActivity(), videolist);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new VideoItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id is read from videolist at click time, so rows added by load-more open the
                // right video.
                startActivity(new Intent(getActivity(), VideoActivity.class)
                        .putExtra("id", videolist.get(position).get_id()));

            }


        });
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Refresh starts at offset 0 with flag false, leaving progress to the swipe header.
        count = 0;
        body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
        loadMyCollection(body, false);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // With nothing shown there is no offset to page from, so the footer is stopped without a
        // request.
        if ((videolist == null) || (videolist.size() == 0)) {
            swipeToLoadLayout.setLoadingMore(false);

        } else {
            // The offset is the number of items held, e.g. two pages of 10 give 20.
            count = videolist.size();
            body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
            loadMyCollection(body, false);
        }
    }
}
