/*
 * Shows search results of type "promotion" for a keyword as a paged RecyclerView list, with each
 * row opening DiscountsInfoActivity. startLoad registers for KeywordEvent, settles the keyword and
 * sends a first-page SearchBody. Refresh, reload and load-more reuse getData with a fresh body.
 * getData's observer keeps the reply in result and, once complete, loadData saves the token and
 * either replaces promotionBeans or appends to it, depending on lasttime. Subscriptions are
 * collected in a CompositeDisposable cleared in onDestroyView, and the EventBus registration is
 * removed in onDetach.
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
import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.adapter.DiscountsRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.video.KeywordEvent;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.BaseFragment;
import com.mimetra.toydb.model.discount.bean.DiscountResult;
import com.mimetra.toydb.model.search.bean.SearchBody;
import com.mimetra.toydb.model.search.bean.SearchResult;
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

/**
 * 搜索页面-交流
 */
public class DiscussFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener{

    private DiscountsRecycleAdapter adapter;
    private List<DiscountResult.DateBean.PromotionBean> promotionBeans;
    private ACache mACache;
    /**
     * Null requests the first page; otherwise it is the createTime of the last shown promotion.
     * loadData checks it when the reply arrives to choose between replace and append.
     */
    private String lasttime;
    /**
     * Written by onNext and read by loadData from onComplete.
     */
    private SearchResult result;
    private String keyword;
    /**
     * Cleared rather than disposed, so the same container accepts new subscriptions if the view is
     * recreated.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public static DiscussFragment newInstance(){
        Bundle args=new Bundle();
        DiscussFragment fragment=new DiscussFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void startLoad() {
        // EventBus refuses a second registration of the same subscriber, so the check keeps
        // repeated startLoad calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mACache=ACache.get(getActivity());
        lasttime=null;
        // A keyword delivered earlier by KeywordEvent wins over the "keyword" argument.
        if(keyword==null){
            keyword = getArguments().getString("keyword");
        }


        SearchBody body=new SearchBody(TokenUtils.getToken(mACache),"promotion", keyword,lasttime);
        getData(body,true);

        //重新加载数据
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime=null;
                SearchBody body=new SearchBody(TokenUtils.getToken(mACache),"promotion", keyword,lasttime);
                getData(body,true);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getKeywordEvent(KeywordEvent event){
        // Stores the keyword without sending a request; the next refresh, reload or load-more
        // searches with it.
        keyword=event.getKeyword();
    }

    /**
     * Only flag true touches loadingTip's loading, finish and error states. Refresh and load-more
     * pass false and rely on the swipe layout.
     */
    private void getData(SearchBody body, final boolean flag){
        RetrofitClient.getInstance(getActivity()).create(ApiService.class)
                .postSearch(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected so onDestroyView can cancel a request still in flight.
                        disposables.add(d);
                        if(flag) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    public void onNext(SearchResult searchResult) {
                        // If several replies arrived, only the last would be handed to loadData.
                        result = searchResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (flag) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                        }
                        // Both indicators stop because the failing call may have been a refresh or
                        // a load-more; loadData is skipped, so no token is saved.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onComplete() {
                        if(flag) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        }
                        // result is set by onNext before this point, which loadData relies on.
                        loadData();
                    }
                });
    }


    private void loadData(){
        TokenUtils.saveToken(mACache,result.getToken());
        if(result.getCode()== 200){
            // First-page reply: the refresh indicator stops and the shown list is replaced.
            if(lasttime==null){
                swipeToLoadLayout.setRefreshing(false);
                promotionBeans=result.getDate().getPromotion();
                if(promotionBeans==null||promotionBeans.size()==0){

                    // When this tab is visible to the user the empty state is set; otherwise
                    // onlyEmpty is used.
                    if(getUserVisibleHint()){
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                    }else {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.onlyEmpty);
                    }

                }else {
                    initView();
                }
            }else {
                // Load-more reply: items are appended to the existing list in place. Example: 8
                // shown plus 8 returned gives 16, and the next load-more sends item 15's
                // createTime.
                swipeToLoadLayout.setLoadingMore(false);

                List<DiscountResult.DateBean.PromotionBean> beans=result.getDate().getPromotion();
                if(beans==null||beans.size()==0){
                    ToastUtils.getBottomToast(getActivity(),getString(R.string.not_data));
                }else {
                    if(promotionBeans!=null||adapter!=null){
                        promotionBeans.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }else {
            // A non-200 reply stops both indicators and keeps the list as it was.
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
        // A 403 shows the server message. Codes other than 200 and 403 only stop the swipe
        // indicators.
        if(result.getCode()==403){
            ToastUtils.getBottomToast(getActivity(),result.getMessage());
        }
    }

    private void initView() {
        // A new adapter and layout manager are installed for each non-empty first page.
        adapter=new DiscountsRecycleAdapter(getActivity(),promotionBeans);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);

        adapter.setOnItemClickListener(new DiscountsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list is read at click time, so appended promotions pass their own id; only
                // the id is sent.
                Intent intent=new Intent(getActivity(), DiscountsInfoActivity.class);
                intent.putExtra("id",promotionBeans.get(position).get_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting lasttime makes loadData replace the list; flag false leaves loadingTip alone
        // during a swipe refresh.
        lasttime=null;
        SearchBody body=new SearchBody(TokenUtils.getToken(mACache),"promotion",keyword,lasttime);
        getData(body,false);
    }

    @Override
    public void onLoadMore() {

        // With nothing shown there is no createTime to page from, so the spinner stops without a
        // request or a toast.
        if(promotionBeans==null||promotionBeans.size()==0){
            swipeToLoadLayout.setLoadingMore(false);
        }else {
            lasttime=promotionBeans.get(promotionBeans.size()-1).getCreateTime();
            SearchBody body=new SearchBody(TokenUtils.getToken(mACache),"promotion", keyword,lasttime);
            getData(body,false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in startLoad.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing before the view is torn down keeps late replies from touching the views through
        // loadData.
        disposables.clear();
        super.onDestroyView();
    }
}
