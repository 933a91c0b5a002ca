/*
 * Shows a paged list of topics. Each request body is serialized to JSON and handed to
 * SpecialPresenterImpl, whose result comes back through returnDate. Whether lastTime is empty
 * decides how a result is used: empty means a first page that replaces the adapter, anything else
 * means a page that is appended. Refresh clears lastTime, and load-more sets it to the last loaded
 * topic's create time. Pull-to-refresh and load-more listeners are attached only inside
 * returnDate, so the gestures start working after the first response.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.mimetra.toydb.adapter.SpecialListAdapter;
import com.mimetra.toydb.model.special.bean.SpecialListBody;
import com.mimetra.toydb.model.special.bean.SpecialListResult;
import com.mimetra.toydb.presenter.special.SpecialPresenter;
import com.mimetra.toydb.presenter.special.impl.SpecialPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

public class SpecialListActivity extends BaseActivity implements OnRefreshListener,OnLoadMoreListener{

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    private SpecialPresenter presenter;
    private ACache mACache;
    /**
     * A single request body reused for every call. Its token is read from the cache again before
     * each refresh or load-more.
     */
    private SpecialListBody body;
    /**
     * Null or empty marks a first page. Otherwise it holds the create time of the last loaded
     * topic and is sent as the paging cursor.
     */
    private String lastTime;
    SpecialListAdapter adapter;
    List<SpecialListResult.DateBean.TopicBean> topicBeans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_list);
        ButterKnife.bind(this);
        initListView();
    }

    private void initListView() {
        title1Name.setText("专题列表");
        presenter=new SpecialPresenterImpl(this);
        mACache= ACache.get(this);
        body=new SpecialListBody();
        body.setToken(mACache.getAsString("token"));
        swipeTarget.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The first load starts here with true as the second argument. The reload and gesture
        // paths pass false.
        presenter.loadSpecialList(GsonUtil.toJson(body),true);
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                if(presenter!=null){
                    // Reload sets the tip back to loading and sends the same body again, including
                    // its current cursor.
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                    presenter.loadSpecialList(GsonUtil.toJson(body),false);
                }
            }

            @Override
            public void reUpload() {

            }

            @Override
            public void onBack() {
                SpecialListActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }

    public void returnDate(SpecialListResult result){
        // The returned token is saved before the code is checked, whatever the result.
        TokenUtils.saveToken(mACache,result.getToken());
        if(result.getCode() == 200) {
            if(TextUtils.isEmpty(lastTime)){
                swipeToLoadLayout.setRefreshing(false);
                // A first page replaces topicBeans and the adapter. The click listener looks up
                // title, url and image in topicBeans at the clicked position.
                topicBeans=result.getDate().getTopic();
                adapter = new SpecialListAdapter(this,topicBeans);
                swipeTarget.setAdapter(adapter);
                adapter.setOnItemClickListener(new SpecialListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent=new Intent(SpecialListActivity.this,SpecialInfoActivity.class);
                        intent.putExtra("title",topicBeans.get(position).getTitle());
                        intent.putExtra("url",topicBeans.get(position).getUrl());
                        intent.putExtra("image",topicBeans.get(position).getListimg());
                        startActivity(intent);
                    }
                });
            }else{
                // Append path: an empty page shows a toast and leaves the list as it is. Otherwise
                // the items are added to topicBeans, the list given to the adapter, and the
                // adapter is notified.
                swipeToLoadLayout.setLoadingMore(false);
                if(result.getDate().getTopic().size()==0)
                    ToastUtils.getBottomToast(this,getString(R.string.not_data));
                else{
                    topicBeans.addAll(result.getDate().getTopic());
                    adapter.notifyDataSetChanged();
                }
            }
        }else if(result.getCode() == 500) {
            // Code 500 opens the login dialog. Any other code besides 200 only stops the spinners
            // and sets the listeners below.
            new LoginDialog(this).show();
        }
        // Whatever the failing code, both spinners are stopped so neither stays running.
        if(result.getCode() != 200) {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Set after every response, which includes failures. Gestures can therefore start only
        // after the first response arrives.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * These three set the loading tip to loading, finished and server error.
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void showNetErrot() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.serverError);
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes returnDate treat the answer as a first page and build a new
        // adapter.
        lastTime=null;
        body.setToken(mACache.getAsString("token"));
        body.setTopic_list_lasttime(lastTime);
        presenter.loadSpecialList(GsonUtil.toJson(body),false);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no cursor to page from, so the spinner stops and no request
        // is sent.
        if(topicBeans==null||topicBeans.isEmpty()){
            swipeToLoadLayout.setLoadingMore(false);
            return;
        }
        // Example: if the last topic's create time is T, the next request asks for topics after T
        // by sending T as topic_list_lasttime. A non-empty lastTime then sends the response down
        // the append path.
        lastTime=topicBeans.get(topicBeans.size()-1).getCreateTime();
        body.setToken(mACache.getAsString("token"));
        body.setTopic_list_lasttime(lastTime);
        presenter.loadSpecialList(GsonUtil.toJson(body),false);
    }

}
