/*
 * Requests the user's article list from the server with the stored token, then shows it in a
 * vertical RecyclerView or an empty state. The request is sent through Retrofit with RxJava. The
 * observer drives the LoadingTip through loading, error and finish states, and on completion
 * initDate saves the returned token. initDate also decides between building the adapter, showing
 * the empty state and toasting a 403 message. Tapping an item opens DetailInfoActivity for that
 * article.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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
import com.mimetra.toydb.adapter.EssayRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MyEssayResult;
import com.mimetra.toydb.bean.OnlyLastTimeBody;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyEssayActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private ACache mACache;
    private OnlyLastTimeBody body;
    private MyEssayResult essayResult;
    private List<MyEssayResult.DateBean.InformationlistBean> informationlistBeans;
    EssayRecycleAdapter adapter;
    /**
     * Null means the first page is being requested; initDate only fills the list when it is still
     * null.
     */
    private String lasttime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_essay);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title1Name.setText("我的文章");
        mACache = ACache.get(this);

        lasttime = null;
        // The request body pairs the current token with lasttime, which is null for the initial
        // load.
        body = new OnlyLastTimeBody(TokenUtils.getToken(mACache), lasttime);
        loadMyEssay(body, true);
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                // Reloading from the error or empty view resets to the first page and shows the
                // loading state again, just like the first load.
                lasttime = null;
                body = new OnlyLastTimeBody(TokenUtils.getToken(mACache), lasttime);
                loadMyEssay(body, true);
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

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * flag controls only whether the loading and finish states are shown; an error always switches
     * the tip to its error state.
     */
    private void loadMyEssay(OnlyLastTimeBody body, final boolean flag) {

        RetrofitClient.getInstance(this)
                .create(ApiService.class)
                .postMyInfo(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<MyEssayResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (flag) {

                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    public void onNext(MyEssayResult body) {
                        // The result is only stored here; it is processed in onComplete, once the
                        // stream has ended.
                        essayResult = body;

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);

                    }

                    @Override
                    public void onComplete() {
                        if (flag) {

                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        }
                        initDate();
                    }
                });
    }

    private void initDate() {

        // The token is replaced by whatever the response carries before its code is checked, so
        // every completed request updates the stored token.
        TokenUtils.saveToken(mACache,essayResult.getToken());

        // On 200, a first-page result either builds the list or, if the list is null or empty,
        // shows the empty state. A 403 is checked separately and shows the server's message as a
        // toast.
        if (essayResult.getCode() == 200) {

            if (lasttime == null) {
                // Stops any pull-to-refresh spinner once first-page data has arrived.
                swipeToLoadLayout.setRefreshing(false);
                informationlistBeans = essayResult.getDate().getInformationlist();
                if (informationlistBeans != null && informationlistBeans.size() != 0) {
                    initAdapter();
                } else {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                }
            }

        } if (essayResult.getCode() == 403) {
            ToastUtils.getBottomToast(this,essayResult.getMesssage());
        }


    }

    /**
     * Creates a new adapter and layout manager on each call, replacing any list shown before.
     */
    private void initAdapter() {
        adapter = new EssayRecycleAdapter(this, informationlistBeans);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new EssayRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes informationlistBeans, the same list the adapter was built from,
                // so the tapped row's id and image are passed as the "id" and "image" extras.
                startActivity(new Intent(MyEssayActivity.this, DetailInfoActivity.class)
                        .putExtra("id", informationlistBeans.get(position).get_id())
                        .putExtra("image", informationlistBeans.get(position).getImg()));
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

}
