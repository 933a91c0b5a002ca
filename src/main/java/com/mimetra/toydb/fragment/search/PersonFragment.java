/*
 * Shows the user results of a keyword search as a swipe-refreshable list, with a follow button on
 * each row. startLoad registers for KeywordEvent, reads the keyword and sends the first search.
 * getData posts a SearchBody tagged "user", keeps the reply in result on onNext, and loadData acts
 * on it in onComplete. A null lasttime marks a first page, which replaces the rows and followed
 * ids; any other value appends a page. Every reply's token is written back to ACache, and each new
 * request reads it from there.
 */
package com.mimetra.toydb.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.adapter.PersonRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.video.KeywordEvent;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.BaseFragment;
import com.mimetra.toydb.model.bean.AttentionBody;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.search.bean.SearchBody;
import com.mimetra.toydb.model.search.bean.SearchResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, PersonRecycleAdapter.OnAttenClickListener {

    /**
     * Reply of the latest search. It is set in onNext and read in loadData, and every request
     * overwrites it.
     */
    private SearchResult result;
    /**
     * Backing list handed to the adapter. A first-page reply replaces it with the server's list,
     * and later pages add into this same object, so the adapter sees the appended rows.
     */
    private List<SearchResult.DateBean.UserBean> userBeans = new ArrayList<>();
    private PersonRecycleAdapter adapter;
    private ACache mACache;
    /**
     * Paging value. Null asks for the first page; otherwise it holds the createTime of the last
     * row shown. loadData also reads it to tell a first page from a later one.
     */
    private String lasttime;
    /**
     * Search text. It is taken from the "keyword" argument only while null, and is later replaced
     * by KeywordEvent.
     */
    private String keyword;
    TextView atten_text;//关注用户
    AttentionResult attentionResult;//关注用户
    /**
     * Replaced on each first page, where null becomes an empty list, and extended on later pages.
     * It is handed to the adapter along with the rows.
     */
    private List<String> attentions;//关注的用户的id
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * startLoad reads a "keyword" string from this bundle. The bundle starts empty, so without
     * that entry the keyword stays null until a KeywordEvent arrives.
     */
    public static PersonFragment newInstance() {
        Bundle args = new Bundle();
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        // All three search tabs in this package inflate this same layout.
        return R.layout.fragment_toy;
    }

    @Override
    protected void startLoad() {
        // The guard stops repeated startLoad calls from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mACache = ACache.get(getActivity());

        lasttime = null;
        if (keyword == null) {
            keyword = getArguments().getString("keyword");
        }
        // First page: lasttime is null and the token comes from the cache. The "user" tag is what
        // the other search tabs replace with "toy" or "video".
        SearchBody body = new SearchBody(TokenUtils.getToken(mACache), "user", keyword, lasttime);
        // true shows the loading overlay and lets a failure switch it to the error state.
        getData(body, true);

        // A retry from the LoadingTip restarts at the first page with the overlay shown, using
        // whatever keyword is current at that moment.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime = null;
                SearchBody body = new SearchBody(TokenUtils.getToken(mACache), "user", keyword, lasttime);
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
     * Posts the body as JSON through schedulersTransformer. stateLoading is true for the first
     * load and for reload, and false for swipe gestures, which show their own indicators.
     */
    private void getData(SearchBody video, boolean stateLoading) {
        RetrofitClient.getInstance(getActivity()).create(ApiService.class)
                .postSearch(GsonUtil.toJson(video))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<SearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroyView can dispose a pending search before its
                        // callbacks touch the views.
                        disposables.add(d);
                        if (stateLoading) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    public void onNext(SearchResult entity) {
                        // Only stores the reply; the lists are built in onComplete, after the
                        // overlay has been marked finished.
                        result = entity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // loadData is not reached on error, so the stored token and the list stay
                        // as they were. The swipe indicators are stopped here.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        if (stateLoading) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                        }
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
        // The token is saved before the code is checked, so a 403 reply also updates the cached
        // token. Both swipe indicators stop for every code.
        TokenUtils.saveToken(mACache, result.getToken());
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        if (result.getCode() == 200) {
            // lasttime still holds the value this request was sent with, so null here means the
            // reply is a first page.
            if (lasttime == null) {
                //停止刷新
                swipeToLoadLayout.setRefreshing(false);

                userBeans = result.getDate().getUser();
                attentions = result.getDate().getAttention();
                // An empty list replaces null so that a later load-more can call addAll on it.
                if (attentions == null) {
                    attentions = new ArrayList<>();
                }
                if (userBeans == null || userBeans.size() == 0) {
                    // For an empty first page, the empty status is shown while this tab is visible
                    // to the user, and onlyEmpty is shown otherwise.
                    if (getUserVisibleHint()) {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                    } else {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.onlyEmpty);
                    }
                } else {
                    // Each non-empty first page builds a new adapter over the fresh lists.
                    initView();
                }

            } else {
                swipeToLoadLayout.setLoadingMore(false);
                List<SearchResult.DateBean.UserBean> temp = result.getDate().getUser();
                List<String> tempAtten = result.getDate().getAttention();
                // Followed ids from each later page are appended, so the adapter's list keeps
                // growing with the rows.
                if (tempAtten != null && tempAtten.size() != 0) {
                    attentions.addAll(tempAtten);
                }
                if (temp == null || temp.size() == 0) {
                    // A later page with no rows only shows a toast and leaves the list as it is.
                    ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                } else {
                    if (userBeans != null || adapter != null) {
                        userBeans.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // This is checked separately from 200. Codes other than 200 and 403 show nothing.
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
        }
    }

    private void initView() {
        // The adapter takes the current userBeans and attentions lists, so load-more appends into
        // these same lists and only needs notifyDataSetChanged.
        adapter = new PersonRecycleAdapter(getActivity(), userBeans, attentions);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new PersonRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PersonActivity.class);
                // position indexes userBeans, the adapter's own list. The user id goes to
                // PersonActivity under "id".
                intent.putExtra("id", userBeans.get(position).get_id());
                startActivity(intent);
            }
        });
        // Follow taps come back to onAttenClick below.
        adapter.setOnAttenClickListener(this);
    }

    //点击关注
    @Override
    public void onAttenClick(View view, int i) {
        // The tapped view is kept so the async callback can relabel it. Each request relabels its
        // own view, even if a second tap replaces the field before the reply.
        atten_text = (TextView) view;
        final TextView tappedText = atten_text;
        // The request carries the cached token and the id of the row at index i in userBeans.
        AttentionBody attentionBody = new AttentionBody(TokenUtils.getToken(mACache), userBeans.get(i).get_id());
        RetrofitClient.getInstance(getActivity()).create(ApiService.class)
                .postAttention(GsonUtil.toJson(attentionBody))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<AttentionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AttentionResult entity) {
                        // Stored here and read in onComplete.
                        attentionResult = entity;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // As with searches, the returned token is saved before the code is
                        // checked.
                        TokenUtils.saveToken(mACache, attentionResult.getToken());
                        //关注
                        if (attentionResult.getCode() == 200) {
                            // Only the tapped TextView is relabelled.
                            tappedText.setText(getString(R.string.isAttention));
                            ToastUtils.getBottomToast(getActivity(), attentionResult.getMessage());
                        }
                        //关注
                        if (attentionResult.getCode() == 403) {
                            ToastUtils.getBottomToast(getActivity(), attentionResult.getMessage());
                        }
                    }
                });

    }

    //下拉刷新监听
    @Override
    public void onRefresh() {
        // Pull-down restarts at the first page without the overlay. The indicator is stopped in
        // loadData or onError.
        lasttime = null;
        SearchBody body = new SearchBody(TokenUtils.getToken(mACache), "user", keyword, lasttime);
        getData(body, false);
    }

    //上拉加载监听
    @Override
    public void onLoadMore() {
        // With no rows there is no createTime to page from, so the spinner is stopped and no
        // request is sent.
        if (userBeans == null || userBeans.size() == 0) {
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // For example, with 20 rows shown the next page is requested after the createTime of
            // userBeans.get(19).
            lasttime = userBeans.get(userBeans.size() - 1).getCreateTime();
            SearchBody body = new SearchBody(TokenUtils.getToken(mACache), "user", keyword, lasttime);
            getData(body, false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in startLoad.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // clear disposes any pending search before super runs, so its callbacks no longer run once
        // the views are gone.
        disposables.clear();
        super.onDestroyView();
    }
}
