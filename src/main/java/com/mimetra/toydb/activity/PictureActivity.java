/*
 * Shows a toy's images as a two-column grid, loaded in pages by offset. The "toyid" extra and the
 * cached token go into a ToyToPicBody with offset `imgcount`, which the presenter sends. The
 * presenter reports back through returnData and the status methods. An offset of 0 replaces the
 * URL list and rebuilds the grid; a larger offset appends to it. Tapping an image opens
 * PictureInfoActivity with the whole URL list and the tapped position.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.mimetra.toydb.adapter.PictureListAdapter;
import com.mimetra.toydb.model.toy.bean.ToyToPicBody;
import com.mimetra.toydb.model.toy.bean.ToyToPicResult;
import com.mimetra.toydb.presenter.toy.ToyToOtherPresenter;
import com.mimetra.toydb.presenter.toy.impl.ToyToOtherPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.SpacesItemDecoration;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseActivity implements PictureListAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * 加载/数据显示状态的控件
     */
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Kept as an ArrayList because onItemClick passes it with putStringArrayListExtra.
     */
    private ArrayList<String> detailsImgs;
    private PictureListAdapter adapter;

    private ToyToPicBody toyToPicBody;
    /**
     * Offset of the next page; 0 marks a first load or refresh in returnData.
     */
    private int imgcount;
    private ToyToOtherPresenter presenter;
    private String toyid;
    private static final String TAG = "PictureActivity";
    private ACache mACache;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        ButterKnife.bind(this);
        title1Name.setText(R.string.picture);
        initDate();
    }

    private void initDate() {
        // Presenter calls back into this activity's public methods.
        presenter = new ToyToOtherPresenterImpl(this);
        mACache = ACache.get(this);
        imgcount = 0;
        intent = getIntent();
        toyid = intent.getStringExtra("toyid");
        toyToPicBody = new ToyToPicBody(TokenUtils.getToken(mACache), toyid, imgcount);
        // The first load passes true; pull refresh and load more pass false.
        presenter.loadToyToPic(GsonUtil.toJson(toyToPicBody), true);

        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                toyToPicBody = new ToyToPicBody(TokenUtils.getToken(mACache), toyid, imgcount);
                presenter.loadToyToPic(GsonUtil.toJson(toyToPicBody), true);
            }

            @Override
            public void reUpload() {
            }

            @Override
            public void onBack() {
                finish();
            }

        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * The token is renewed before the code check. A non-200 reply only stops the indicators,
     * leaving the list unchanged.
     */
    public void returnData(ToyToPicResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            if (imgcount == 0) {
                swipeToLoadLayout.setRefreshing(false);
                // The cast relies on Gson filling List fields with an ArrayList.
                detailsImgs = (ArrayList<String>) result.getDate();
                if (detailsImgs == null || detailsImgs.size() == 0) {
                    emptyTip();
                } else {
                    initView();
                }
            } else {
                swipeToLoadLayout.setLoadingMore(false);
                List<String> imgs = result.getDate();
                if (imgs == null || imgs.size() == 0) {
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                } else {
                    detailsImgs.addAll(imgs);
                    // Example: 8 URLs shown, load more sends offset 8, and 4 returned URLs make 12
                    // grid cells.
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }


    /**
     * Runs on every first-page reply. The decoration is added only while no adapter exists yet, so
     * repeated refreshes do not stack extra spacing.
     */
    private void initView() {
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        SpacesItemDecoration decoration = new SpacesItemDecoration(1, 0, 1, 0);
        if (adapter == null) {
            swipeTarget.addItemDecoration(decoration);
        }
        adapter = new PictureListAdapter(this, detailsImgs);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, PictureInfoActivity.class);
        // The full list plus the position lets the detail screen open at the tapped image and page
        // through the rest.
        intent.putStringArrayListExtra("pic_url", detailsImgs);
        intent.putExtra("position", position);
        startActivity(intent);
        // Replaces the default transition with the app's slide animations.
        overridePendingTransition(R.anim.activity_in, R.anim.activity2_out);
    }

    @Override
    public void onRefresh() {
        imgcount = 0;
        toyToPicBody = new ToyToPicBody(TokenUtils.getToken(mACache), toyid, imgcount);
        presenter.loadToyToPic(GsonUtil.toJson(toyToPicBody), false);
    }

    @Override
    public void onLoadMore() {
        // The current count becomes the offset. An empty list has none, so it shows a toast and
        // stops the indicator.
        if (detailsImgs != null && detailsImgs.size() != 0) {
            imgcount = detailsImgs.size();
            toyToPicBody = new ToyToPicBody(TokenUtils.getToken(mACache), toyid, imgcount);
            presenter.loadToyToPic(GsonUtil.toJson(toyToPicBody), false);
        } else {
            ToastUtils.getBottomToast(this, getString(R.string.not_data));
            swipeToLoadLayout.setLoadingMore(false);
        }
    }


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
     * Stops both indicators, since either a refresh or a load-more may have failed.
     */
    public void error(String message) {
        Log.e(TAG, message);
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        ToastUtils.getBottomToast(this, "操作失败");
    }
}
