/*
 * Shows the server's "zan" entries as a paged list with refresh and load-more, working the same
 * way as the other message lists. Each request is a MessageBody with the cached token, the type
 * "zan" and the lasttime cursor, posted by loadMessage. loadDate then saves the returned token and
 * either replaces the list or appends to it. Every subscription is added to a CompositeDisposable,
 * which is cleared in onDestroyView so that pending requests are disposed with the view.
 */
package com.mimetra.toydb.fragment.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.MyZanRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MessageBody;
import com.mimetra.toydb.bean.MessageResult;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.BroadcastUtils;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 玩具赞界面对应的Fragment
 */

public class ZanFragment extends LazyFragment implements OnRefreshListener,OnLoadMoreListener{

    @BindView(R.id.swipe_target)
    protected RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.loadingTip)
    protected LoadingTip loadingTip;

    private MessageResult result;
    private MessageBody body;
    private ACache mACache;
    private LoginInfo.DateBean userInfo;
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the createTime of the last
     * item loaded.
     */
    private String lasttime;
    /**
     * The adapter shows this list, so an append followed by notifyDataSetChanged is enough to show
     * new items.
     */
    private List<MessageResult.DateBean.ZanBean> zanBeans;
    private MyZanRecycleAdapter adapter;
    /**
     * Holds the Disposable of each request from onSubscribe until the view is destroyed. clear
     * rather than dispose keeps the container usable if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void initView() {
        mACache = ACache.get(getActivity());
        Gson gson = new Gson();
        userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        lasttime = null;
        body = new MessageBody(TokenUtils.getToken(mACache),"zan",lasttime);

        // The retry action on the LoadingTip resets the cursor and reloads the first page with the
        // overlay.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {

                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime = null;
                body = new MessageBody(TokenUtils.getToken(mACache),"zan",lasttime);
                loadMessage(body,true);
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
        if (isVisible){
            // No request is made before the views are bound, because loadingTip is null until
            // then.
            if (loadingTip!=null){
                lasttime = null;
                body = new MessageBody(TokenUtils.getToken(mACache),"zan",lasttime);
                loadMessage(body,true);
            }
        }
    }

    private void loadMessage(MessageBody body, final boolean flag) {
        RetrofitClient.getInstance(getActivity()).create(ApiService.class).postMessage(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<MessageResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription first lets onDestroyView cancel it if the view goes
                // away before the response arrives.
                disposables.add(d);
                if (flag){
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                }
            }

            @Override
            public void onNext(MessageResult messageResult) {

                // The latest emission is kept for loadDate, which runs from onComplete.
                result = messageResult;
            }

            @Override
            public void onError(Throwable e) {
                // On failure both swipe indicators stop and the error state shows, whatever flag
                // was.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
            }

            @Override
            public void onComplete() {
                if (flag){
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                }
                loadDate();
            }
        });
    }

    private void loadDate() {
        // The "zangone" broadcast is sent on every completed load, whatever the response code.
        BroadcastUtils.setSendBroadcast("zangone",getActivity());
        // The token is saved before the code check, so the next request always uses the newest
        // one.
        TokenUtils.saveToken(mACache,result.getToken());
        if (result.getCode() == 200){
            if (!isFirst){
                isFirst = true;
                zanBeans = result.getDate().getZan();
                if (zanBeans != null && zanBeans.size()!= 0){
                    addDateToView();
                } else {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                }
            }
            // A null cursor means a refresh, so the list is replaced and the adapter rebuilt. A
            // non-null cursor means load-more, and results are appended.
            if (lasttime == null){
                swipeToLoadLayout.setRefreshing(false);
                zanBeans = result.getDate().getZan();
                if (zanBeans != null && zanBeans.size()!= 0){
                    addDateToView();
                } else {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                }
            } else{
                swipeToLoadLayout.setLoadingMore(false);
                List<MessageResult.DateBean.ZanBean> beans = result.getDate().getZan();
                if (beans != null && beans.size()!= 0){
                    // Appending needs a list and an adapter from an earlier load; without them the
                    // page is dropped.
                    if (zanBeans != null && adapter!=null){
                        zanBeans.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.getBottomToast(getActivity(),getString(R.string.not_data));
                }
            }

        } else {
            // Unlike the message list, a code other than 200 here also switches the overlay to the
            // error state, so the retry action is offered.
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
        }
    }

    private void addDateToView() {
        // A new adapter is built over the current list each time the list is replaced.
        adapter = new MyZanRecycleAdapter(getActivity(),zanBeans);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        swipeTarget.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Pending requests are disposed before the base class tears down the view, so their
        // callbacks no longer reach the bound views.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        lasttime = null;
        body = new MessageBody(TokenUtils.getToken(mACache),"zan",lasttime);
        loadMessage(body,false);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no last item to take a cursor from, so only the indicator
        // is stopped.
        if (zanBeans == null ||zanBeans.size() == 0){
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // Example: if the last item has createTime T, the request carries T and its page is
            // appended after that item.
            lasttime = zanBeans.get(zanBeans.size()-1).getCreateTime();
            body = new MessageBody(TokenUtils.getToken(mACache),"zan",lasttime);
            loadMessage(body,false);
        }
    }

}
