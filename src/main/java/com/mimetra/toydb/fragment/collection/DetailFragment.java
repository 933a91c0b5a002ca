/*
 * Shows the collection entries of type "information" returned by postMarked in a RecyclerView with
 * pull-to-refresh and load-more. Each load posts a JSON MyCollectionBody of the cached token, an
 * offset and the type; the response is kept in result and handled by initAdapter once the stream
 * completes. Offset 0 replaces the list and a positive offset appends a page to it. Becoming
 * visible or tapping retry drives the full-screen LoadingTip, while swipe gestures show progress
 * only through the swipe indicators, and tapping a row opens DetailInfoActivity.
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
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.adapter.DetailListAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MyCollectionBody;
import com.mimetra.toydb.bean.MyCollectionResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DetailFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    protected RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    protected LoadingTip loadingTip;

    private DetailListAdapter adapter;
    private MyCollectionResult result;

    private MyCollectionBody body;
    private ACache mACache;
    private String type = "information";
    /**
     * Offset sent with the request: 0 for a first page, reload or refresh, otherwise the number of
     * rows already held.
     */
    private int count = 0;
    /**
     * Rows shown by the adapter; load-more pages are added to this same list object.
     */
    private List<ToyToinfoResult.DateBean.InformationlistBean> informationlistBeans;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void initView() {
        mACache = ACache.get(getActivity());
        count = 0;
        // Every load path rebuilds the body just before its request, so each request reads the
        // latest token from the cache.
        body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                count = 0;
                body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
                loadMyCollection(body, true);
            }

            @Override
            public void onBack() {

            }

            @Override
            public void reUpload() {

            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Runs on every switch to visible and reloads the first page with the full-screen
        // loading state.
        if (isVisible) {
            count = 0;
            body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
            loadMyCollection(body, true);
        }
    }

    /**
     * With flag true the LoadingTip goes to loading at subscribe and then to finish or error; with
     * flag false it is left alone and only the swipe indicators show progress.
     */
    private void loadMyCollection(MyCollectionBody body, boolean flag) {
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
                // Swipe indicators are closed on error; the LoadingTip only shows it for a
                // full-screen load. initAdapter does not run.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (flag) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                }
            }

            @Override
            public void onComplete() {
                if (flag) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                }
                // initAdapter runs after the finish status, so an empty result can replace finish
                // with the empty state.
                initAdapter();
            }
        });
    }

    private void initAdapter() {
        // The token from every completed response replaces the cached one, whatever the code, so
        // the next body carries it.
        TokenUtils.saveToken(mACache, result.getToken());
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        if (result.getCode() == 200) {
            // The inherited isFirst flag is false until the first response with code 200; that
            // response fills the list but does not clear any old adapter when it is empty.
            if (!isFirst) {
                isFirst = true;
                informationlistBeans = result.getDate().getInformationlist();
                if (informationlistBeans == null || informationlistBeans.size()==0) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                } else {
                    initDate();
                }
            } else {
                // count still holds the offset of the last request, so 0 here means a refresh,
                // retry or visibility reload, and the list is replaced.
                if (count == 0) {
                    swipeToLoadLayout.setRefreshing(false);
                    informationlistBeans = result.getDate().getInformationlist();
                    if (informationlistBeans == null || informationlistBeans.size()==0) {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                        // An empty refresh drops the adapter and clears the RecyclerView; the list
                        // is then null or empty, so a later onLoadMore sends nothing.
                        adapter = null;
                        swipeTarget.setAdapter(null);
                    } else {
                        initDate();
                    }
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                    List<ToyToinfoResult.DateBean.InformationlistBean> beans = result.getDate().getInformationlist();
                    // A positive offset means a load-more page; an empty page only shows a toast
                    // and keeps the current rows.
                    if (beans == null || beans.size() == 0) {
                        ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                    } else {
                        if (adapter != null && informationlistBeans != null){
                            informationlistBeans.addAll(beans);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // A 403 code shows the server's message; any other code than 200 or 403 only updates the
        // token and closes the indicators.
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
        }
    }

    private void initDate() {
        adapter = new DetailListAdapter(getActivity(), informationlistBeans);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new DetailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id and image of the row at the tapped position in the current list are
                // passed to the detail screen as extras.
                startActivity(new Intent(getActivity(), DetailInfoActivity.class).putExtra("id", informationlistBeans.get(position).get_id()).putExtra("image",informationlistBeans.get(position).getImg()));
            }
        });
    }

    @Override
    public void onRefresh() {
        count = 0;
        body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
        // Pull-to-refresh reloads from offset 0 without the full-screen LoadingTip.
        loadMyCollection(body, false);
    }

    @Override
    public void onLoadMore() {
        // With no rows there is nothing to page after, so the indicator is closed and no request
        // is sent.
        if (informationlistBeans == null || informationlistBeans.size()==0) {
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // The offset is the number of rows held: with 20 rows the request asks from 20, and 10
            // returned rows grow the list to 30.
            count = informationlistBeans.size();
            body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
            loadMyCollection(body, false);
        }
    }
}
