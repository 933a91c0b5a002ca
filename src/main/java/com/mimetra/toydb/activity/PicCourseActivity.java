/*
 * Lists the picture tutorials for the toy id passed in the "toyid" extra, using offset paging. The
 * activity builds a ToyToTutorBody from the cached token, the toy id and the offset `count`, and
 * then hands it to the presenter. The presenter calls back the public methods: returnData with the
 * reply, and showTip, errorTip, stopTip, emptyTip or error for status. When `count` is 0 the reply
 * replaces the list (first load, reload or pull refresh). Otherwise it is appended (load more).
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
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.adapter.PicCourseAdapter;
import com.mimetra.toydb.model.toy.bean.ToyToTutorBody;
import com.mimetra.toydb.model.toy.bean.ToyToTutorResult;
import com.mimetra.toydb.presenter.toy.ToyToOtherPresenter;
import com.mimetra.toydb.presenter.toy.impl.ToyToOtherPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

public class PicCourseActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, PicCourseAdapter.OnItemClickListener {

    private static final String TAG = "PicCourseActivity";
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

    private String toyid;
    private ToyToTutorBody tutorBody;
    private List<ToyToTutorResult.DateBean.TutoriallistlistBean> tutoriallistlistBeans;
    /**
     * Offset sent to the server; returnData also uses it to choose between replacing and
     * appending.
     */
    private int count = 0;
    private ToyToOtherPresenter presenter;
    private PicCourseAdapter adapter;
    private ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_course);
        ButterKnife.bind(this);
        title1Name.setText(R.string.picture_course);
        initData();
    }


    private void initData() {
        toyid = getIntent().getStringExtra("toyid");
        // The presenter gets this activity so it can call the public callbacks below.
        presenter = new ToyToOtherPresenterImpl(this);
        mACache = ACache.get(this);
        count = 0;
        tutorBody = new ToyToTutorBody(TokenUtils.getToken(mACache), toyid, count);
        // The first load and the reload pass true; pull refresh and load more pass false.
        presenter.loadToyToTutor(GsonUtil.toJson(tutorBody), true);

        // Reloading from the error or empty tip resets the offset to 0, so the reply replaces the
        // list.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                count = 0;
                tutorBody = new ToyToTutorBody(TokenUtils.getToken(mACache), toyid, count);
                presenter.loadToyToTutor(GsonUtil.toJson(tutorBody), true);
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
     * Saves the renewed token first, then checks the code. A 200 reply with offset 0 stops
     * refreshing and replaces the list, showing the empty tip or a new adapter. With a larger
     * offset it stops load-more and appends. Any other code stops both indicators, and 500 also
     * opens the login dialog.
     */
    public void returnData(ToyToTutorResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            if (count == 0) {
                swipeToLoadLayout.setRefreshing(false);
                tutoriallistlistBeans = result.getDate().getTutoriallistlist();
                if (tutoriallistlistBeans == null || tutoriallistlistBeans.size() == 0) {
                    emptyTip();
                } else {
                    // A new adapter is built on every first-page reply because the list object
                    // itself was replaced.
                    initView();
                }
            } else {
                swipeToLoadLayout.setLoadingMore(false);
                List<ToyToTutorResult.DateBean.TutoriallistlistBean> beans = result.getDate().getTutoriallistlist();
                if (beans == null || beans.size() == 0) {
                    // An empty later page leaves the list as it is and only informs the user.
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                } else {
                    // Example: 10 items shown, load more sends offset 10, the server returns 5,
                    // and the list grows to 15.
                    tutoriallistlistBeans.addAll(beans);
                    if (adapter != null && tutoriallistlistBeans != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            if (result.getCode() == 500) {
                new LoginDialog(this).show();
            }
        }
    }


    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new PicCourseAdapter(this, tutoriallistlistBeans);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the same list the adapter shows, so the tapped tutorial's _id goes
        // out as "id".
        startActivity(new Intent(this, TutorActivity.class).putExtra("id", tutoriallistlistBeans.get(position).get_id()));
    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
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
     * Which indicator was active is not tracked, so both are cleared.
     */
    public void error(String message) {
        Log.e(TAG, message);
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        ToastUtils.getBottomToast(this, "操作失败");
    }

    @Override
    public void onRefresh() {
        count = 0;
        tutorBody = new ToyToTutorBody(TokenUtils.getToken(mACache), toyid, count);
        presenter.loadToyToTutor(GsonUtil.toJson(tutorBody), false);
    }

    @Override
    public void onLoadMore() {
        // The current size becomes the next offset. With no items there is nothing to page from,
        // so it only shows a toast and stops the indicator.
        if (tutoriallistlistBeans != null && tutoriallistlistBeans.size() != 0) {
            count = tutoriallistlistBeans.size();
            tutorBody = new ToyToTutorBody(TokenUtils.getToken(mACache), toyid, count);
            presenter.loadToyToTutor(GsonUtil.toJson(tutorBody), false);
        } else {
            ToastUtils.getBottomToast(this, getString(R.string.not_data));
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
