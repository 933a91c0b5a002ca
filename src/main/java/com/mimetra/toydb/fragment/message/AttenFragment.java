/*
 * Lists attention messages in a RecyclerView inside a SwipeToLoadLayout, paging by timestamp
 * instead of offset. Becoming visible, retrying from the error view and pulling to refresh send a
 * null lasttime to get the first page, while loading more sends the createTime of the last item
 * held. loadMessage posts the body as JSON and keeps the response; loadDate then sends a
 * "fansgone" broadcast, saves the returned token and either rebuilds the adapter or appends to the
 * shared attentionBeans list. lasttime therefore must be set before each request, because loadDate
 * uses it to choose between replacing and appending.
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
import com.mimetra.toydb.adapter.MyAttentionRecycleAdapter;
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
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AttenFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    protected RecyclerView swipeTarget;
    @BindView(R.id.loadingTip)
    protected LoadingTip loadingTip;
    private MyAttentionRecycleAdapter adapter;

    /**
     * Backing list handed to the adapter; load-more appends to it in place.
     */
    private List<MessageResult.DateBean.AttentionBean> attentionBeans;
    private ACache mACache;
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the createTime of the last
     * item shown.
     */
    private String lasttime;
    private MessageBody body;
    private MessageResult result;
    private LoginInfo.DateBean userInfo;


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
        body = new MessageBody(TokenUtils.getToken(mACache), "attention", lasttime);



        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                // A retry shows the loading state and restarts from the first page.
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime = null;
                body = new MessageBody(TokenUtils.getToken(mACache), "attention", lasttime);

                loadMessage(body,  true);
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
    protected void onFragmentVisibleChange(boolean b) {
        if (b) {
            // loadMessage's callbacks write to loadingTip, so nothing is requested until the views
            // are bound.
            if (loadingTip!=null){
                // Becoming visible reloads the first page, so the list is replaced, not appended.
                lasttime = null;
                body = new MessageBody(TokenUtils.getToken(mACache), "attention", lasttime);
                loadMessage(body,true);
            }

        }

    }


    /**
     * 加载关注消息
     * @param body  发送给服务器的消息
     * @param flag  是否刷新加载等待
     */
    private void loadMessage(MessageBody body, final boolean flag) {

        // With flag true the loadingTip shows loading and then finish; swipe gestures pass false
        // and rely on the layout's own indicators.
        RetrofitClient.getInstance(getActivity()).create(ApiService.class).postMessage(GsonUtil.toJson(body)).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<MessageResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (flag) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                }
            }

            @Override
            public void onNext(MessageResult messageResult) {
                result = messageResult;
            }

            @Override
            public void onError(Throwable e) {
                // The error view and stopped indicators apply to every failed request, whatever
                // the flag.
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);

            }

            @Override
            public void onComplete() {
                if (flag){
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                }

                // loadDate reads result, so it runs only after onNext has stored the response.
                loadDate();
            }
        });
    }

    private void loadDate() {

        // The "fansgone" broadcast is sent on every completed load, before the result code is
        // checked.
        BroadcastUtils.setSendBroadcast("fansgone", getActivity());
        // The returned token replaces the cached one for the next request.
        TokenUtils.saveToken(mACache, result.getToken());

        // Only code 200 changes the list; any other code only stops both swipe indicators in the
        // else branch below.
        if (result.getCode() == 200) {
            // On the first success isFirst is set and the list taken directly; the lasttime check
            // below still runs in the same call, so with a null cursor the list is read and the
            // adapter built again.
            if (!isFirst) {
                isFirst = true;
                attentionBeans = result.getDate().getAttention();
                if ((attentionBeans == null) || (attentionBeans.size() == 0)) {

                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                } else {
                    addDateToView();
                }
            }
                // A null cursor means refresh or first page: the list is replaced, or the empty
                // state shown.
                if (lasttime == null) {
                    swipeToLoadLayout.setRefreshing(false);

                    attentionBeans = result.getDate().getAttention();
                    if ((attentionBeans == null) || (attentionBeans.size() == 0)) {

                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                    } else {
                        addDateToView();
                    }


                } else {
                    // Load-more path: a non-empty page is appended, and an empty one only shows a
                    // no-data toast.
                    swipeToLoadLayout.setLoadingMore(false);
                    List<MessageResult.DateBean.AttentionBean> attentionBeans2 = result.getDate().getAttention();
                    if ((attentionBeans2 == null) || (attentionBeans2.size() == 0)) {
                        ToastUtils.getBottomToast(getActivity(),getString(R.string.not_data));
                    } else {
                        // Appending needs an adapter already bound to attentionBeans; without one
                        // the page is dropped.
                        if ((attentionBeans != null) && (adapter != null)) {

                            attentionBeans.addAll(attentionBeans2);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }

            } else {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }


    }


    private void addDateToView() {
        // A new adapter and vertical layout manager are set around the current list each time.
        adapter = new MyAttentionRecycleAdapter(getActivity(), attentionBeans);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Refresh clears the cursor and passes flag false, so only the swipe header shows
        // progress.
        lasttime = null;
        body = new MessageBody(TokenUtils.getToken(mACache), "attention", lasttime);
        loadMessage(body, false);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // With nothing shown there is no cursor, so the footer is stopped without a request.
        if ((attentionBeans == null) || (attentionBeans.size() == 0)) {
            swipeToLoadLayout.setLoadingMore(false);

        } else {
            // The cursor is the createTime of the last item, e.g. with 3 items held, the one at
            // index 2.
            lasttime = attentionBeans.get(attentionBeans.size() - 1).getCreateTime();
            body = new MessageBody(TokenUtils.getToken(mACache), "attention", lasttime);
            loadMessage(body, false);
        }

    }
}
