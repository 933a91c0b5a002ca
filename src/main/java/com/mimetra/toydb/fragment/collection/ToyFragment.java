/*
 * Lists the collection entries of type "toy" returned by postMarked, with pull-to-refresh and
 * load-more paging. A load posts a JSON MyCollectionBody holding the cached token, an offset and
 * the type; onNext keeps the response and onComplete passes it to initAdapter, which replaces the
 * list for offset 0 and appends for a positive offset. Loads started by visibility or the retry
 * button use the full-screen LoadingTip, while swipe loads use only the swipe indicators. Tapping
 * a row opens ToyInfoActivity with that toy's id.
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
import com.mimetra.toydb.activity.ToyInfoActivity;
import com.mimetra.toydb.adapter.ToyListAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MyCollectionBody;
import com.mimetra.toydb.bean.MyCollectionResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.model.toy.bean.ToyResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ToyFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    protected RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    protected LoadingTip loadingTip;

    private ToyListAdapter adapter;
    private MyCollectionResult result;

    private MyCollectionBody body;
    private ACache mACache;
    private String type = "toy";
    /**
     * Offset of the page requested: 0 for the first page or a refresh, otherwise how many toys are
     * already listed.
     */
    private int count = 0;
    /**
     * Toys held by the adapter; each load-more page is added to this same list.
     */
    private List<ToyResult.DateBean.ToylistBean> toylistBeans;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void initView() {
        mACache = ACache.get(getActivity());
        count = 0;
        // The body is rebuilt before every request on each load path, so the cached token is read
        // anew each time.
        body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                count = 0;
                body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
                // The retry button starts again at offset 0 with the full-screen loading state.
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
        // This fires on each change to visible and reloads from offset 0 with the overlay.
        if (isVisible) {
            count = 0;
            body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
            loadMyCollection(body, true);
        }
    }

    /**
     * flag true shows loading on subscribe and finish on completion on the LoadingTip; flag false
     * leaves those states out so only the swipe indicators move, while a failure sets error either
     * way.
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
                // The LoadingTip shows the error and the swipe indicators close; initAdapter does not run.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
            }

            @Override
            public void onComplete() {
                if (flag) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                }
                // initAdapter runs after finish, so an empty response can then set the empty state
                // over it.
                initAdapter();
            }
        });
    }

    private void initAdapter() {
        // The response token replaces the cached one before the code is looked at, so even a 403
        // response updates it.
        TokenUtils.saveToken(mACache, result.getToken());
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        if (result.getCode() == 200) {
            // The inherited isFirst flag is false until the first 200 response; that response sets
            // the toy list and builds the adapter only when it has rows.
            if (!isFirst) {
                isFirst = true;
                toylistBeans = result.getDate().getToylist();
                if (toylistBeans == null || toylistBeans.size()==0) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                } else {
                    initDate();
                }
            } else {
                // count is the offset the last request was sent with, so 0 here means the list is
                // replaced rather than extended.
                if (count == 0) {
                    swipeToLoadLayout.setRefreshing(false);
                    toylistBeans = result.getDate().getToylist();
                    if (toylistBeans == null || toylistBeans.size()==0) {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                        adapter = null;
                        // An empty refresh removes the adapter and empties the RecyclerView; with
                        // no toys left, onLoadMore sends nothing.
                        swipeTarget.setAdapter(null);
                    } else {
                        initDate();
                    }
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                    List<ToyResult.DateBean.ToylistBean> beans = result.getDate().getToylist();
                    // On a load-more page, no toys means nothing more to fetch: a toast appears
                    // and the current list stays.
                    if (beans == null || beans.size() == 0) {
                        ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                    } else {
                        if (adapter != null && toylistBeans != null){
                            // Example: 30 toys held, offset 30 sent, 10 returned, so the list
                            // grows to 40 before the adapter is notified.
                            toylistBeans.addAll(beans);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // A 403 code shows the server's message; other codes than 200 and 403 only refresh the
        // token and close the indicators.
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
        }
    }

    private void initDate() {
        // A new adapter and layout manager are set on each first page or refresh.
        adapter = new ToyListAdapter(getActivity(), toylistBeans);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new ToyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(getActivity(), ToyInfoActivity.class).putExtra("id", toylistBeans.get(position).get_id()));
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
        // With no toys listed there is no next page, so the indicator is closed and no request is
        // made.
        if (toylistBeans == null || toylistBeans.size()==0) {
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // The offset is the number of toys already held.
            count = toylistBeans.size();
            body = new MyCollectionBody(TokenUtils.getToken(mACache), count, type);
            loadMyCollection(body, false);
        }
    }
}
