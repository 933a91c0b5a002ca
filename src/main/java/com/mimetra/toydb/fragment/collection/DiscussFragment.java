/*
 * Shows the collection entries of type "promotion" returned by postMarked in a RecyclerView with
 * pull-to-refresh and load-more. Each request posts a JSON MyCollectionBody of the cached token,
 * an offset and the type; onNext stores the response and onComplete hands it to initAdapter.
 * Offset 0 replaces the promotion list, a positive offset appends a page. Visibility changes and
 * the retry button use the full-screen LoadingTip, swipe gestures only the swipe indicators, and
 * tapping a row opens DiscountsInfoActivity with that row's id.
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
import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.adapter.DiscountsRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MyCollectionBody;
import com.mimetra.toydb.bean.MyCollectionResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.model.discount.bean.DiscountResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class DiscussFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    protected RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    protected LoadingTip loadingTip;

    private DiscountsRecycleAdapter adapter;
    private MyCollectionResult result;

    private MyCollectionBody body;
    private ACache mACache;
    private String type = "promotion";
    /**
     * Offset for the next request: 0 to start over, or the number of promotions already shown when
     * paging.
     */
    private int count = 0;
    /**
     * List handed to the adapter; later pages are appended to this same object.
     */
    private List<DiscountResult.DateBean.PromotionBean> promotionBeans;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void initView() {
        mACache = ACache.get(getActivity());
        count = 0;
        // Each load path rebuilds the body right before its request, so the token read from the
        // cache is always the latest saved one.
        body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                count = 0;
                body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
                // Retry from the LoadingTip starts over at offset 0 with the full-screen loading
                // state.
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
        // Every time the fragment becomes visible, it reloads from offset 0 with the loading
        // overlay.
        if (isVisible) {
            count = 0;
            body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
            loadMyCollection(body, true);
        }
    }

    /**
     * flag true puts the LoadingTip into loading on subscribe and finish on completion; with flag
     * false only the swipe indicators show progress unless the request fails.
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
                // The LoadingTip shows the error and the swipe indicators close; initAdapter does
                // not run.
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onComplete() {
                if (flag) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                }
                // Because initAdapter runs after finish is set, an empty response can switch the
                // LoadingTip on to the empty state.
                initAdapter();
            }
        });
    }

    private void initAdapter() {
        // Every completed response's token is saved before the code is checked, including on 403,
        // so the next body sends it.
        TokenUtils.saveToken(mACache, result.getToken());
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        if (result.getCode() == 200) {
            // The inherited isFirst flag stays false until the first 200 response; that one only
            // sets the list and builds an adapter when rows came back.
            if (!isFirst) {
                isFirst = true;
                promotionBeans = result.getDate().getPromotionlist();
                if (promotionBeans == null || promotionBeans.size()==0) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                } else {
                    initDate();
                }
            } else {
                // count is still the offset of the request that produced this result, so 0 means
                // the whole list is replaced.
                if (count == 0) {
                    swipeToLoadLayout.setRefreshing(false);
                    promotionBeans = result.getDate().getPromotionlist();
                    if (promotionBeans == null || promotionBeans.size()==0) {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                        adapter = null;
                        // After an empty refresh the RecyclerView is emptied and the list is null
                        // or empty, so onLoadMore sends no request.
                        swipeTarget.setAdapter(null);
                    } else {
                        initDate();
                    }
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                    List<DiscountResult.DateBean.PromotionBean> beans = result.getDate().getPromotionlist();
                    // For a load-more page, no rows means the end was reached: a toast is shown
                    // and the existing rows stay.
                    if (beans == null || beans.size() == 0) {
                        ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                    } else {
                        if (adapter != null && promotionBeans != null){
                            // Example: 15 promotions held, offset 15 sent, 5 returned, so the list
                            // becomes 20 and the adapter is told to redraw.
                            promotionBeans.addAll(beans);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // 403 responses show the server's message as a toast; codes other than 200 and 403 change
        // only the token and the indicators.
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
        }
    }

    private void initDate() {
        // Every first page or refresh gets a new adapter and layout manager built on the current
        // list.
        adapter = new DiscountsRecycleAdapter(getActivity(), promotionBeans);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new DiscountsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(getActivity(), DiscountsInfoActivity.class).putExtra("id", promotionBeans.get(position).get_id()));
            }
        });
    }

    @Override
    public void onRefresh() {
        count = 0;
        body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
        // Pull-to-refresh restarts at offset 0 but keeps the full-screen LoadingTip out of it.
        loadMyCollection(body, false);
    }

    @Override
    public void onLoadMore() {
        // Without any rows there is no page to follow, so the indicator is closed and nothing is
        // requested.
        if (promotionBeans == null || promotionBeans.size()==0) {
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // The new offset equals the number of promotions already held.
            count = promotionBeans.size();
            body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
            loadMyCollection(body, false);
        }
    }
}
