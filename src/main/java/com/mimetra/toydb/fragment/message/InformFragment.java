/*
 * Shows the server's "message" entries as a paged list with pull-to-refresh and load-more. Every
 * request is a MessageBody built from the cached token, the type "message" and the cursor
 * lasttime. loadMessage posts that body as JSON and keeps the response in result. When the request
 * completes, loadDate saves the returned token and then either rebuilds the adapter over a fresh
 * list or appends to the current one. lasttime is state shared across these calls: the triggers
 * set it before a request, and loadDate reads it to choose between replace and append.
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
import com.mimetra.toydb.adapter.InformRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MessageBody;
import com.mimetra.toydb.bean.MessageResult;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 玩具通知界面对应的Fragment
 */

public class InformFragment extends LazyFragment implements OnRefreshListener,OnLoadMoreListener{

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
     * Paging cursor sent in each MessageBody: null asks for the first page, otherwise it holds the
     * createTime of the last item shown.
     */
    private String lasttime;
    /**
     * The adapter shows this same list, so load-more adds its items here and then calls
     * notifyDataSetChanged instead of creating a new adapter.
     */
    private List<MessageResult.DateBean.MessageBean> messageBeans;
    private InformRecycleAdapter adapter;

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
        body = new MessageBody(TokenUtils.getToken(mACache),"message",lasttime);

        // The retry action on the LoadingTip clears the cursor and reloads the first page with the
        // overlay in its loading state.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {

                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime = null;
                body = new MessageBody(TokenUtils.getToken(mACache),"message",lasttime);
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
        // loadingTip stays null until the views are bound, so this check skips the request before
        // binding; after that, each time the fragment becomes visible the first page is reloaded.
        if (isVisible){
            if (loadingTip!=null){
                lasttime = null;
                body = new MessageBody(TokenUtils.getToken(mACache),"message",lasttime);
                loadMessage(body,true);
            }
        }
    }

    private void loadMessage(MessageBody body, final boolean flag) {
        // flag only decides whether the LoadingTip overlay shows loading and finish; the swipe
        // gestures pass false, so only their own indicator shows.
        RetrofitClient.getInstance(getActivity()).create(ApiService.class).postMessage(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<MessageResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (flag){
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                }
            }

            @Override
            public void onNext(MessageResult messageResult) {

                // Only the last emitted response is kept, and onComplete reads it from here.
                result = messageResult;
            }

            @Override
            public void onError(Throwable e) {
                // A failed request stops both swipe indicators and shows the error state, whatever
                // flag was.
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
        // The token from each response is saved before the code is checked, so the next request
        // uses it even when the code is not 200.
        TokenUtils.saveToken(mACache,result.getToken());
        if (result.getCode() == 200){
            if (!isFirst){
                isFirst = true;
                messageBeans = result.getDate().getMessage();
                if (messageBeans != null && messageBeans.size()!= 0){
                    addDateToView();
                } else {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                }
            }
            // A null cursor means a refresh: the list is replaced and a new adapter is built. A
            // non-null cursor means load-more, and the new page is appended.
            if (lasttime == null){
                swipeToLoadLayout.setRefreshing(false);
                messageBeans = result.getDate().getMessage();
                if (messageBeans != null && messageBeans.size()!= 0){
                    addDateToView();
                } else {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                }
            } else{
                swipeToLoadLayout.setLoadingMore(false);
                List<MessageResult.DateBean.MessageBean> beans = result.getDate().getMessage();
                if (beans != null && beans.size()!= 0){
                    // New items are appended only when an earlier load already set up both the
                    // list and the adapter; otherwise the page is dropped.
                    if (messageBeans != null && adapter != null){
                        messageBeans.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.getBottomToast(getActivity(),getString(R.string.not_data));
                }
            }

        } else {
            // For a code other than 200 the indicators stop and the list shown before stays as it
            // was.
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private void addDateToView() {
        adapter = new InformRecycleAdapter(getActivity(),messageBeans);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        swipeTarget.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        lasttime = null;
        body = new MessageBody(TokenUtils.getToken(mACache),"message",lasttime);
        loadMessage(body,false);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no last item to take a cursor from, so the indicator is
        // just stopped.
        if (messageBeans == null ||messageBeans.size() == 0){
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // Example: if the last shown item has createTime T, the next request carries T and its
            // results are appended after it.
            lasttime = messageBeans.get(messageBeans.size()-1).getCreateTime();
            body = new MessageBody(TokenUtils.getToken(mACache),"message",lasttime);
            loadMessage(body,false);
        }

    }

}
