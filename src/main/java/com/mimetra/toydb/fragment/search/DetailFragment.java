/*
 * Shows search results of type "information" for a keyword as a paged RecyclerView list. startLoad
 * registers for KeywordEvent, reads the keyword and sends a first-page SearchBody. Refresh, the
 * loading tip's reload and load-more each send further bodies through getData. getData keeps the
 * reply in result and, on completion, loadData saves the token and either replaces or appends to
 * informationlistBeans, depending on whether lasttime is null. Requests are held in a
 * CompositeDisposable that is cleared with the view, and the EventBus registration from startLoad
 * is undone in onDetach.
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
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.adapter.DetailListAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.video.KeywordEvent;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.BaseFragment;
import com.mimetra.toydb.model.search.bean.SearchBody;
import com.mimetra.toydb.model.search.bean.SearchResult;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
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
 * 搜索页面-资料fragment
 */

public class DetailFragment extends BaseFragment implements OnRefreshListener,OnLoadMoreListener{

    private DetailListAdapter adapter;
    private ACache mACache;
    /**
     * Holds the latest reply from onNext until onComplete hands it to loadData.
     */
    private SearchResult result;
    private List<ToyToinfoResult.DateBean.InformationlistBean> informationlistBeans;
    /**
     * Null means first page; otherwise it is the createTime of the last shown item. loadData reads
     * it when the reply arrives, not when the request was sent.
     */
    private String lasttime;
    private String keyword;
    /**
     * Cleared rather than disposed, so subscriptions made after the view is recreated can still be
     * added.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public static DetailFragment newInstance(){
        Bundle args=new Bundle();
        DetailFragment fragment=new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void startLoad() {
        // EventBus throws if the same subscriber registers twice, so the check lets startLoad run
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mACache=ACache.get(getActivity());
        lasttime=null;
        // A keyword already delivered by KeywordEvent takes precedence over the "keyword"
        // argument.
        if(keyword==null){
            keyword = getArguments().getString("keyword");
        }

        SearchBody body=new SearchBody(TokenUtils.getToken(mACache),"information", keyword,lasttime);
        getData(body,true);

        //重新加载数据
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime=null;
                SearchBody body=new SearchBody(TokenUtils.getToken(mACache),"information", keyword,lasttime);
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
        // Only stores the keyword and sends no request; the next refresh, reload or load-more uses
        // it.
        keyword=event.getKeyword();
    }

    /**
     * flag true drives loadingTip's loading, finish and error states. Swipe refresh and load-more
     * pass false because they have their own indicators.
     */
    private void getData(SearchBody body, final boolean flag){
        RetrofitClient.getInstance(getActivity()).create(ApiService.class)
                .postSearch(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added before any reply so onDestroyView can cancel a request that is
                        // still running.
                        disposables.add(d);
                        if(flag) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    public void onNext(SearchResult searchResult) {
                        // If more than one reply arrived, only the last would reach loadData.
                        result = searchResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (flag) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                        }
                        // Both swipe indicators are stopped because the failed call may have been
                        // a refresh or a load-more, and loadData is not reached on error, so no
                        // token is saved.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onComplete() {
                        if(flag) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        }
                        // loadData runs only here, after onNext has set result.
                        loadData();
                    }
                });
    }

    private void loadData(){
        TokenUtils.saveToken(mACache,result.getToken());
        if(result.getCode()== 200){
            // First-page reply: the refresh indicator stops and the list is replaced.
            if(lasttime==null){
                swipeToLoadLayout.setRefreshing(false);
                informationlistBeans=result.getDate().getInformation();
                if(informationlistBeans==null||informationlistBeans.size()==0){

                    // When this tab is visible to the user the empty state is set; otherwise
                    // onlyEmpty is used.
                    if(getUserVisibleHint()){
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                    }else {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.onlyEmpty);
                    }

                }else {
                    // initView builds a new adapter over the new list for each non-empty first
                    // page.
                    initView();
                }
            }else {
                // Load-more reply: new items are added to the existing list in place and the
                // adapter is notified. Example: 10 shown plus 10 returned gives 20, and the next
                // load-more pages from item 19's createTime.
                swipeToLoadLayout.setLoadingMore(false);

                List<ToyToinfoResult.DateBean.InformationlistBean> beans=result.getDate().getInformation();
                if(beans==null||beans.size()==0){
                    ToastUtils.getBottomToast(getActivity(),getString(R.string.not_data));
                }else {
                    if(informationlistBeans!=null||adapter!=null){
                        informationlistBeans.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }else {
            // Any non-200 code stops both indicators and leaves the list unchanged; a 403 also
            // reaches the toast below.
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Only 403 gets the server's message.
        if(result.getCode()==403){
            ToastUtils.getBottomToast(getActivity(),result.getMessage());
        }
    }

    private void initView() {
        adapter=new DetailListAdapter(getActivity(),informationlistBeans);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);

        // The click reads the list at click time, so appended items also pass their own id and
        // image to DetailInfoActivity.
        adapter.setOnItemClickListener(new DetailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getActivity(), DetailInfoActivity.class);
                intent.putExtra("id",informationlistBeans.get(position).get_id());
                intent.putExtra("image",informationlistBeans.get(position).getImg());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing lasttime makes loadData replace the list; flag false leaves loadingTip alone
        // while the swipe indicator shows progress.
        lasttime=null;
        SearchBody body=new SearchBody(TokenUtils.getToken(mACache),"information",keyword,lasttime);
        getData(body,false);
    }

    @Override
    public void onLoadMore() {

        // With no items there is no createTime to page from, so the spinner stops and no request
        // is sent.
        if(informationlistBeans==null||informationlistBeans.size()==0){
            swipeToLoadLayout.setLoadingMore(false);
        }else {
            lasttime=informationlistBeans.get(informationlistBeans.size()-1).getCreateTime();
            SearchBody body=new SearchBody(TokenUtils.getToken(mACache),"information", keyword,lasttime);
            getData(body,false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in startLoad.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing first stops pending callbacks from reaching loadingTip, swipeToLoadLayout or
        // swipeTarget once the view is gone.
        disposables.clear();
        super.onDestroyView();
    }
}
