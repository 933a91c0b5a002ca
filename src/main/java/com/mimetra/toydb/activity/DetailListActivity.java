/*
 * Shows a paged list of information items for one toy id, taken from the launching intent, with
 * pull-to-refresh and load-more. Every request goes through the ToyToOtherPresenter built in
 * initData, carrying a ToyToInfoBody that holds the cached token, the toy id and an offset count.
 * returnData takes each reply, saves the new token, and either replaces the list (offset 0) or
 * appends to it. The shared count field links request and reply, so it must be set before each
 * request for returnData to tell a first page from a later one.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.DetailListAdapter;
import com.mimetra.toydb.model.toy.bean.ToyToInfoBody;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
import com.mimetra.toydb.presenter.toy.ToyToOtherPresenter;
import com.mimetra.toydb.presenter.toy.impl.ToyToOtherPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

public class DetailListActivity extends BaseActivity implements DetailListAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "DetailListActivity";
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Backing list handed to DetailListAdapter in initView; load-more appends to this same list,
     * so the adapter sees new items after notifyDataSetChanged.
     */
    private List<ToyToinfoResult.DateBean.InformationlistBean> informationlistBeans;
    private ToyToInfoBody toyToInfoBody;
    private ACache mACache;
    /**
     * Offset sent with each request and read back in returnData; 0 marks a first-page request.
     */
    private int count = 0;
    private String toyid;
    private ToyToOtherPresenter presenter;
    private DetailListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list);
        // Binding has to happen before title1Name or any other bound view is touched.
        ButterKnife.bind(this);
        title1Name.setText(R.string.related_list);
        initData();
    }

    /**
     * Starts the first load with offset 0 and the flag true, the same pair the reload button uses;
     * the swipe gestures pass false instead.
     */
    private void initData() {
        Intent intent = getIntent();
        toyid = intent.getStringExtra("toyid");
        presenter = new ToyToOtherPresenterImpl(this);
        mACache = ACache.get(this);
        count = 0;
        toyToInfoBody = new ToyToInfoBody(TokenUtils.getToken(mACache), toyid, count);
        presenter.loadToyToInfo(GsonUtil.toJson(toyToInfoBody), true);

        // Reload from the loading tip puts the tip in its loading state itself, then repeats the
        // first-page request from offset 0.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                count = 0;
                toyToInfoBody = new ToyToInfoBody(TokenUtils.getToken(mACache), toyid, count);
                presenter.loadToyToInfo(GsonUtil.toJson(toyToInfoBody), true);
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void reUpload() {

            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }


    /**
     * Only code 200 changes the list. Any other code only stores the returned token and stops the
     * refresh and load-more indicators.
     */
    public void returnData(ToyToinfoResult result) {
        // The token is saved before the code is checked, so even a non-200 reply updates the
        // stored token.
        TokenUtils.saveToken(mACache, result.getToken());
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        if (result.getCode() == 200) {
            // count == 0 means the first page (initial load or refresh)
            if (count == 0) {
                swipeToLoadLayout.setRefreshing(false);
                // A first page replaces informationlistBeans outright, so a refresh drops any
                // pages loaded earlier and initView builds a new adapter over the new list.
                informationlistBeans = result.getDate().getInformationlist();
                if (informationlistBeans == null || informationlistBeans.size() == 0) {
                    emptyTip();
                } else {
                    initView();
                }
            } else {
                swipeToLoadLayout.setLoadingMore(false);
                List<ToyToinfoResult.DateBean.InformationlistBean> beans = result.getDate().getInformationlist();
                if (beans == null || beans.size() == 0) {
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                } else {
                    // Appending to the list the adapter already holds is what lets
                    // notifyDataSetChanged show the new rows.
                    informationlistBeans.addAll(beans);
                    if (adapter != null || informationlistBeans != null)
                        adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds a new vertical layout manager and adapter each time a non-empty first page arrives.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new DetailListAdapter(this, informationlistBeans);
        swipeTarget.setLayoutManager(layoutManager);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes informationlistBeans. The item id and image are passed to
        // DetailInfoActivity as "id" and "image".
        startActivity(new Intent(DetailListActivity.this, DetailInfoActivity.class)
                .putExtra("id", informationlistBeans.get(position).get_id())
                .putExtra("image", informationlistBeans.get(position).getImg()));
    }

    /**
     * Each of these tip methods maps to one LoadStatus of the loading tip: loading, error, finish
     * and empty.
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void errorTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

    /**
     * Failure path: logs the message, stops both swipe indicators so the gestures can be used
     * again, and shows a generic failure toast; the list is left as it was.
     */
    public void error(String message) {
        Log.e(TAG, message);
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        ToastUtils.getBottomToast(this, "操作失败");
    }

    /**
     * Swipe refresh resets the offset to 0, so returnData treats the reply as a first page.
     */
    @Override
    public void onRefresh() {
        count = 0;
        toyToInfoBody = new ToyToInfoBody(TokenUtils.getToken(mACache), toyid, count);
        presenter.loadToyToInfo(GsonUtil.toJson(toyToInfoBody), false);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no offset to continue from, so the footer is stopped at
        // once and no request is sent.
        if (informationlistBeans == null || informationlistBeans.size() == 0) {
            ToastUtils.getBottomToast(this, getString(R.string.not_data));
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // the number of loaded items is the offset of the next page
            count = informationlistBeans.size();
            // For example, with 10 items loaded the request carries offset 10; if 5 more arrive,
            // the next load-more sends 15.
            toyToInfoBody = new ToyToInfoBody(TokenUtils.getToken(mACache), toyid, count);
            presenter.loadToyToInfo(GsonUtil.toJson(toyToInfoBody), false);
        }
    }
}
