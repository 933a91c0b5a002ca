/*
 * Shows a paged list of toys, either for one brand (when the intent extra isFromFirm is true,
 * using the extra id) or filtered by the firms, ages and toys string-array extras. Every request
 * is built the same way: a body holding the cached token, the filter values and lastTime is turned
 * into JSON and passed to ToyPresenterImpl, and results are handled in returnToyList. lastTime is
 * the shared paging cursor. When it is null the request is for the first page, and the answer
 * replaces the list and rebuilds the adapter. When it holds the createTime of the last loaded toy,
 * the answer is appended. The initial load, the LoadingTip retry, the pull-down refresh and the
 * pull-up load more all use this one path.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.mimetra.toydb.adapter.ToyListAdapter;
import com.mimetra.toydb.model.toy.bean.ToyBody;
import com.mimetra.toydb.model.toy.bean.ToyFirmBody;
import com.mimetra.toydb.model.toy.bean.ToyResult;
import com.mimetra.toydb.presenter.toy.ToyPresenter;
import com.mimetra.toydb.presenter.toy.impl.ToyPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

public class ToyListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    //  获取侧边栏选取条件的intent
    private Intent intent;
    //  是否从品牌页进入
    private boolean isFromFirm;
    //    ButterKnife注解：
    @BindView(R.id.title1_back)
    TextView title1Back;
    @BindView(R.id.title1_name)
    TextView title1Name;
    /**
     * SwipeToLoadLayout drags this list. Its layout manager and adapter are set only when a
     * non-empty first page arrives.
     */
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Overlay that shows the loading, error, empty or finished state. Its retry callback repeats
     * the first-page request.
     */
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    //  玩具列表实体类集合：toyListBeans
    private List<ToyResult.DateBean.ToylistBean> toylistBeans;
    //  最后玩具创建时间：lastTime
    private String lastTime;
    //  缓存工具
    private ACache mACache;
    //  列表适配器
    ToyListAdapter adapter;
    //  LinearLayoutManager列表：manager
    LinearLayoutManager manager;
    /**
     * Created in initData with this activity. The brand path calls loadToyListFromFirm and the
     * filter path calls loadToyListFromToyDB.
     */
    private ToyPresenter presenter;
    /**
     * Brand request body. It is rebuilt before each brand request so it carries the current token
     * and cursor.
     */
    private ToyFirmBody body;
    /**
     * Filter request body. The three filter arrays come unchanged from the intent on every
     * request; only the token and the cursor vary.
     */
    private ToyBody toyBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toy_list);
        ButterKnife.bind(this);
        title1Name.setText(R.string.toy_list);
        initData();
    }


    /**
     * initData:
     * 在intent中获取相关参数，首先判断isFromFirm是否为true：
     * true：用品牌id构造ToyFirmBody，按品牌加载玩具列表；
     * false：用侧边栏选取的条件构造ToyBody，从玩具库加载玩具列表；
     * 然后设置各个控件的相关属性。
     */
    private void initData() {
        intent = getIntent();
        // Defaults to false, so an intent without this extra takes the filter path.
        isFromFirm = intent.getBooleanExtra("isFromFirm", false);
        mACache = ACache.get(this);
        presenter = new ToyPresenterImpl(this);
        // First page: lastTime is set to null so returnToyList replaces the list rather than
        // appending. The boolean argument is true here and in the retry, but false in onRefresh
        // and onLoadMore.
        if (isFromFirm) {
            lastTime = null;
            body = new ToyFirmBody(
                    TokenUtils.getToken(mACache),
                    intent.getStringExtra("id"),
                    lastTime);
            presenter.loadToyListFromFirm(GsonUtil.toJson(body),true);
        } else {
            lastTime = null;
            toyBody = new ToyBody(
                    TokenUtils.getToken(mACache),
                    intent.getStringArrayExtra("firms"),
                    intent.getStringArrayExtra("ages"),
                    intent.getStringArrayExtra("toys"),
                    lastTime);
            presenter.loadToyListFromToyDB(GsonUtil.toJson(toyBody), true);
        }
        // Retry from the overlay: it shows the loading state, then repeats the first-page request
        // exactly as above and drops any paging cursor.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                if (isFromFirm) {
                    lastTime = null;
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                    body = new ToyFirmBody(
                            TokenUtils.getToken(mACache),
                            intent.getStringExtra("id"),
                            lastTime);
                    presenter.loadToyListFromFirm(GsonUtil.toJson(body),true);
                } else {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                    lastTime = null;
                    toyBody = new ToyBody(
                            TokenUtils.getToken(mACache),
                            intent.getStringArrayExtra("firms"),
                            intent.getStringArrayExtra("ages"),
                            intent.getStringArrayExtra("toys"),
                            lastTime);
                    presenter.loadToyListFromToyDB(GsonUtil.toJson(toyBody), true);
                }
            }

            @Override
            public void reUpload() {

            }

            @Override
            public void onBack() {
                finish();
            }
        });
        // Registered after the first request is sent. Pull-down and pull-up gestures then reach
        // onRefresh and onLoadMore on this activity.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * returnToyList：
     * 返回参数为ToyResult。
     * （1）lastTime == null：即刷新时，停止swipeToLoadLayout的刷新状态，
     * 从ToyResult中获取数据，赋值给toylistBeans，并运行initView；
     * （2）lastTime != null：判断LIst<ToyResult.DateBean.ToylistBean> beans数据是否有效，
     * 有效并把数据追加到toylistBeans列表中，同时adapter通知刷新；否则给出“没有数据”的toast。
     *
     * @param toyResult
     */
    public void returnToyList(ToyResult toyResult) {
        // The token is saved before the code is checked, so even a failed answer updates the token
        // that the next request body reads back from the cache.
        TokenUtils.saveToken(mACache,toyResult.getToken());
        // Only code 200 touches the list. Any other code just stops the spinner that matches the
        // current mode.
        if(toyResult.getCode()==200){
            // A null lastTime means this answers a first-page request: the initial load, a retry
            // or a refresh.
            if (lastTime == null) {
                swipeToLoadLayout.setRefreshing(false);
                // initView builds a new adapter on this list, so a refresh replaces the whole
                // visible list.
                toylistBeans = toyResult.getDate().getToylist();
                initView();
            } else {
                List<ToyResult.DateBean.ToylistBean> beans = toyResult.getDate().getToylist();
                // An empty page gives only a toast and leaves the list as it is. The next pull-up
                // sends the same cursor again, because it is recomputed from the same last toy.
                if (beans == null || beans.size() == 0) {
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                } else {
                    // adapter exists here because onLoadMore sends a request only when the list is
                    // non-empty, and a non-empty list means initView took its adapter branch.
                    toylistBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                }
                swipeToLoadLayout.setLoadingMore(false);
            }
        } else if (lastTime == null) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * initView():
     * 1、判断数据是否有效（toylistBeans）；
     * 有效：
     * （1）初始化LinearLayoutManager列表参数manager
     * （2）初始化玩具列表适配器adapter
     * （3）装配manager、apapter
     * （4）添加ontItemClickListener监听事件
     * 无效：emptyTip显示。
     */
    private void initView() {
        // A null or empty first page shows the empty state and leaves any earlier adapter and
        // manager in place.
        if (toylistBeans == null || toylistBeans.size() == 0) {
            emptyTip();
        } else {
            // Manager and adapter are recreated on every non-empty first page, which resets the
            // scroll position to the top.
            manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            adapter = new ToyListAdapter(this, toylistBeans);
            swipeTarget.setLayoutManager(manager);
            swipeTarget.setAdapter(adapter);

            adapter.setOnItemClickListener(new ToyListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes straight into toylistBeans, the list the adapter was built
                    // on. The clicked toy's _id is sent to ToyInfoActivity as the extra id.
                    startActivity(new Intent(ToyListActivity.this, ToyInfoActivity.class)
                            .putExtra("id", toylistBeans.get(position).get_id()));
                }
            });
        }
    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * loadingTip 状态切换
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    /**
     * Switches the overlay to its error state, whose retry button calls reloading.
     */
    public void errorTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    /**
     * Also called by initView when the first page is null or empty.
     */
    public void emptyTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

    /**
     * Pull-down refresh sends the same request as the first load and resets lastTime to null, so
     * returnToyList replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        if (isFromFirm) {
            lastTime = null;
            body = new ToyFirmBody(
                    TokenUtils.getToken(mACache),
                    intent.getStringExtra("id"),
                    lastTime);
            presenter.loadToyListFromFirm(GsonUtil.toJson(body),false);
        } else {
            lastTime = null;
            toyBody = new ToyBody(
                    TokenUtils.getToken(mACache),
                    intent.getStringArrayExtra("firms"),
                    intent.getStringArrayExtra("ages"),
                    intent.getStringArrayExtra("toys"),
                    lastTime);
            presenter.loadToyListFromToyDB(GsonUtil.toJson(toyBody), false);
        }
    }

    /**
     * Pull-up paging. The cursor is the createTime of the last toy held; for example, with three
     * toys loaded it is toylistBeans.get(2).getCreateTime(), and returnToyList appends the answer.
     */
    @Override
    public void onLoadMore() {
        if (isFromFirm) {
            // With nothing loaded there is no cursor, so the spinner is stopped and no request is
            // sent.
            if (toylistBeans == null || toylistBeans.size() == 0) {
                swipeToLoadLayout.setLoadingMore(false);
            } else {
                lastTime = toylistBeans.get(toylistBeans.size() - 1).getCreateTime();
                body = new ToyFirmBody(
                        TokenUtils.getToken(mACache),
                        intent.getStringExtra("id"),
                        lastTime);
                presenter.loadToyListFromFirm(GsonUtil.toJson(body),false);
            }
        } else {
            // Same empty guard as the brand path, then the filter body is built with the last
            // toy's createTime as the cursor.
            if (toylistBeans == null || toylistBeans.size() == 0) {
                swipeToLoadLayout.setLoadingMore(false);
            } else {
                lastTime = toylistBeans.get(toylistBeans.size() - 1).getCreateTime();
                toyBody = new ToyBody(
                        TokenUtils.getToken(mACache),
                        intent.getStringArrayExtra("firms"),
                        intent.getStringArrayExtra("ages"),
                        intent.getStringArrayExtra("toys"),
                        lastTime);
                presenter.loadToyListFromToyDB(GsonUtil.toJson(toyBody), false);
            }
        }

    }

}
