/*
 * Shows the user's report history in a swipe-to-refresh list that pages by creation time. Each
 * request sends the cached token and lasttime: null for a first load or refresh, and otherwise the
 * createTime of the last loaded report. onNext stores the result and onComplete passes it to
 * initDate, which either replaces the list or appends a page. stopIndicator also reads lasttime to
 * decide which swipe indicator to stop.
 */
package com.mimetra.toydb.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.mimetra.toydb.adapter.ReportRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.MyReportBody;
import com.mimetra.toydb.bean.MyReportResult;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyReportActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.title1_name)
    TextView title1Name;

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;

    private ACache mACache;
    private String lasttime;
    private MyReportResult reportResult;
    /**
     * Report list handed to the adapter. Load-more appends to it in place before notifying the
     * adapter.
     */
    private List<MyReportResult.DateBean.RportlistBean> rportlistBeans;
    ReportRecycleAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        title1Name.setText("举报记录");

        mACache = ACache.get(this);
        lasttime=null;
        MyReportBody body=new MyReportBody(TokenUtils.getToken(mACache),lasttime);
        // The first load uses a null lasttime and isCache true, so it drives the full-screen
        // loading tip.
        loadMyReport(body,true);

        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {//重新加载
                lasttime=null;
                MyReportBody body=new MyReportBody(TokenUtils.getToken(mACache),lasttime);
                loadMyReport(body,true);
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void reUpload() {//重新上传

            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @OnClick(R.id.return_title)
    public void onViewClicked() {
        finish();
    }

    //获取举报记录请求
    private void loadMyReport(MyReportBody body, boolean isCache) {
        RetrofitClient.getInstance(this).create(ApiService.class).getMyReport(GsonUtil.toJson(body)).compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<MyReportResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(isCache){
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    public void onNext(MyReportResult myReportResult) {
                        reportResult=myReportResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Full-screen loads show the error state. Swipe requests instead stop
                        // their running indicator and show a toast.
                        if(isCache){
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                        }else{
                            stopIndicator();
                            ToastUtils.getBottomToast(MyReportActivity.this,"加载失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(isCache){
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        }
                        initDate();
                    }
                });
    }

    private void initDate() {
        // The returned token is saved before the code is checked.
        TokenUtils.saveToken(mACache,reportResult.getToken());
        if(reportResult.getCode()==200){
            if(lasttime==null){//如果是刷新
                swipeToLoadLayout.setRefreshing(false);
                rportlistBeans = reportResult.getDate().getRportlist();
                if(rportlistBeans==null||rportlistBeans.size()==0){
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                }else{
                    // Each non-empty first page or refresh builds a new adapter and layout
                    // manager.
                    adapter = new ReportRecycleAdapter(this, rportlistBeans);
                    swipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    swipeTarget.setAdapter(adapter);
                }
            }else{
                swipeToLoadLayout.setLoadingMore(false);
                List<MyReportResult.DateBean.RportlistBean> beans = reportResult.getDate().getRportlist();

                if(beans==null||beans.size()==0){
                    ToastUtils.getBottomToast(this,getString(R.string.not_data));
                }else{
                    // A page is appended only when a list and an adapter already exist; otherwise
                    // it is dropped.
                    if(rportlistBeans!=null&&adapter!=null){
                        rportlistBeans.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }else{
            // Any code other than 200 stops the indicator and shows a failure toast.
            stopIndicator();
            ToastUtils.getBottomToast(this,"加载失败");
        }
    }

    private void stopIndicator() {
        // lasttime still holds the value that was sent, so null means a refresh is running and
        // anything else means a load-more.
        if(lasttime==null){
            swipeToLoadLayout.setRefreshing(false);
        }else{
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        lasttime=null;
        MyReportBody body=new MyReportBody(TokenUtils.getToken(mACache),lasttime);
        loadMyReport(body,false);
    }

    @Override
    public void onLoadMore() {
        // Without loaded reports there is no cursor, so the indicator is only stopped.
        if(rportlistBeans==null||rportlistBeans.size()==0){
            swipeToLoadLayout.setLoadingMore(false);
        }else{//加载更多
            // With 15 reports loaded, the cursor is the createTime of the report at index 14.
            lasttime=rportlistBeans.get(rportlistBeans.size()-1).getCreateTime();
            MyReportBody body=new MyReportBody(TokenUtils.getToken(mACache),lasttime);
            loadMyReport(body,false);
        }
    }
}
