/*
 * Lists homepage items in a vertical RecyclerView, with pull-to-refresh, load-more and a retry
 * action on the loading tip. Each trigger sets lasttime and rebuilds body before calling initDate.
 * Becoming visible, retrying and refreshing use a null lasttime, while load-more uses the creation
 * time of the last loaded item. onComplete routes the response by state: before the first
 * successful load it creates the adapter, afterwards a null lasttime replaces the adapter's data,
 * and a non-null one appends to informationdate and scrolls to the new items. Requests are tracked
 * in disposables and cancelled when the view is destroyed.
 */
package com.mimetra.toydb.test;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.HomepageRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.homepage.bean.HomepageBody;
import com.mimetra.toydb.model.homepage.bean.HomepageResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TextToyFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;

    private ACache mACache;
    /**
     * Null asks for the first page; otherwise it is the creation time of the last loaded item.
     * onComplete also reads it to tell a refresh from a load-more.
     */
    private String lasttime;
    private HomepageBody body;
    private HomepageResult result;
    /**
     * The list the adapter was first built with; load-more appends to it and onLoadMore reads its
     * last item.
     */
    private List<HomepageResult.DateBean.InformationdateBean> informationdate;
    private HomepageRecycleAdapter adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_text_toy;
    }

    @Override
    protected void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mACache = ACache.get(getActivity());
        lasttime = null;
        body = new HomepageBody(mACache.getAsString("token"), lasttime);

        //重新加载
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {

                // Retry starts again from the first page with a freshly read token.
                lasttime = null;
                body = new HomepageBody(mACache.getAsString("token"), lasttime);
                initDate();
            }

            @Override
            public void onBack() {
            }

            @Override
            public void reUpload() {

            }
        });

        // Both swipe gestures are routed to this fragment's onRefresh and onLoadMore.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);


    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

        // Every time the fragment becomes visible it reloads the first page; after the first
        // successful load this goes through the refresh branch of onComplete.
        if (isVisible) {
            lasttime = null;
            body = new HomepageBody(mACache.getAsString("token"), lasttime);
            initDate();
        }


    }

    private void initDate() {

        RetrofitClient.getInstance(getActivity())
                .create(ApiService.class)
                .homepageData(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<HomepageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // The loading tip is only used until the first successful load; later
                        // requests rely on the swipe layout's own indicators.
                        if (!isFirst)
                             loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                    }

                    @Override
                    public void onNext(HomepageResult homepageResult) {

                        result = homepageResult;

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Both indicators are stopped because the failed request may have come
                        // from either a refresh or a load-more.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (!isFirst)
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                    }

                    @Override
                    public void onComplete() {


                        // isFirst becomes true only after a 200 response, so until then every
                        // completion lands here, including one from a pull-to-refresh, which is
                        // why the refresh indicator is stopped too.
                        if (!isFirst) {

                            swipeToLoadLayout.setRefreshing(false);
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                            TokenUtils.saveToken(mACache, result.getToken());

                            if (result.getCode() == 200) {

                                informationdate = result.getDate().getInformationdate();
                                isFirst = true;


                                adapter = new HomepageRecycleAdapter(getActivity(), informationdate);
                                swipeTarget.setAdapter(adapter);

                            }
                        } else if (lasttime == null) {

                            // refresh: replace the adapter's data
                            swipeToLoadLayout.setRefreshing(false);

                            // As in the other branches, the token is saved before the code is
                            // checked.
                            TokenUtils.saveToken(mACache, result.getToken());

                            if (result.getCode() == 200) {

                                List<HomepageResult.DateBean.InformationdateBean> list = result.getDate().getInformationdate();
                                List<HomepageResult.DateBean.InformationdateBean> adapterDate = adapter.getAdapterDate();
                                // The adapter's own list is cleared and refilled in place rather
                                // than a new adapter being set.
                                adapterDate.clear();
                                adapterDate.addAll(list);
                                adapter.notifyDataSetChanged();

                            }
                        } else {

                            // load more: append to the existing data
                            swipeToLoadLayout.setLoadingMore(false);


                            TokenUtils.saveToken(mACache, result.getToken());

                            if (result.getCode() == 200) {

                                List<HomepageResult.DateBean.InformationdateBean> list = result.getDate().getInformationdate();

                                if (list == null || list.size() == 0) {

                                    // An empty page ends the load here; the load-more indicator
                                    // was already stopped above, so nothing is appended.
                                    ToastUtils.getBottomToast(getActivity(), "not date");
                                    return;
                                }

                                // Taken before the append, this is the position of the first
                                // new item, which is the scroll target.
                                int y = informationdate.size();


                                informationdate.addAll(list);
                                adapter.notifyDataSetChanged();
                                // For example, with 20 items loaded and 10 returned, the list
                                // grows to 30 and the view scrolls to position 20.
                                swipeTarget.smoothScrollToPosition(y);

                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        lasttime = null;
        body = new HomepageBody(mACache.getAsString("token"), lasttime);
        initDate();
    }

    @Override
    public void onLoadMore() {


        // With no items there is no createTime to page from, and get(size() - 1) would throw on an
        // empty list, so only the indicator is stopped.
        if (informationdate == null || informationdate.size() == 0) {
            swipeToLoadLayout.setLoadingMore(false);
            return;
        }

        // page from the creation time of the last loaded item
        lasttime = informationdate.get(informationdate.size() - 1).getCreateTime();
        body = new HomepageBody(mACache.getAsString("token"), lasttime);
        initDate();


    }

    @Override
    public void onDestroyView() {
        // Cancels in-flight requests so that no callback touches views after they are unbound.
        disposables.clear();
        super.onDestroyView();
    }
}
