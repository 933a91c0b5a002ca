/*
 * Shows the user's own published moments in a swipe-to-refresh list and lets the user open or
 * delete each one. Every request posts the cached token plus lasttime: null asks for a first page,
 * and otherwise it carries the createTime of the last loaded moment to get the next page.
 * initAdapter reads the same lasttime field to decide whether a response replaces or extends the
 * list. onNext keeps each response in a field and onComplete processes it. Each moment's content
 * string is parsed into a ContentBean at the same index in contentBeanList as the moment in
 * momentsBeans, and the click handlers and deletion rely on that alignment.
 */
package com.mimetra.toydb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.mimetra.toydb.activity.friends.DetailFriActivity;
import com.mimetra.toydb.activity.friends.DiscussFriActivity;
import com.mimetra.toydb.activity.friends.MomentAndPicFriActivity;
import com.mimetra.toydb.activity.friends.MomentFriActivity;
import com.mimetra.toydb.activity.friends.ToyFriActivity;
import com.mimetra.toydb.activity.friends.VideoFriActivity;
import com.mimetra.toydb.adapter.friends.FriendsPersenRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.ContentBean;
import com.mimetra.toydb.bean.DeleteMomentBody;
import com.mimetra.toydb.bean.DeleteMomentResult;
import com.mimetra.toydb.bean.OnlyLastTimeBody;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.friends.bean.FriendsListResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the swipe layout's refresh and load-more listener in initView, and as the
 * adapter's three click listeners in initDate.
 */
public class MyPublishActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, FriendsPersenRecycleAdapter.OnItemClickListener, FriendsPersenRecycleAdapter.OnAllItemClickListener, FriendsPersenRecycleAdapter.OnCancelAttenClickListtener {
    private static final String TAG = "MyPublishActivity";

    @BindView(R.id.title1_name)
    TextView title1Name;
    //適配器
    private FriendsPersenRecycleAdapter adapter;

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;

    /**
     * Null until a non-empty first page arrives. It is passed to the adapter in initDate and then
     * appended to in place by load-more before the adapter is notified.
     */
    private List<FriendsListResult.DateBean.MomentsBean> momentsBeans;

    private ACache mACache;
    /**
     * Parsed content for each moment, index-aligned with momentsBeans. It is rebuilt in initDate
     * and appended to in step with momentsBeans on load-more.
     */
    private List<ContentBean> contentBeanList;
    /**
     * Latest list response, written by onNext and read by initAdapter from onComplete.
     */
    private FriendsListResult momentResult;
    /**
     * Paging cursor: null for a first load or refresh, otherwise the createTime of the last loaded
     * moment.
     */
    private String lasttime;
    private OnlyLastTimeBody body;
    private AlertDialog cancelAttentionDialog;

    /**
     * Stored in a field because the dialog's click handler reads it after cancelAttenClick has
     * returned.
     */
    private int delete_position;
    /**
     * Latest delete response, set in onNext and read in onComplete.
     */
    private DeleteMomentResult deleteMomentResult;//删除我的动态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        title1Name.setText("我的动态");

        mACache = ACache.get(this);
        lasttime = null;
        // The first request goes out with a null lasttime so that its response is treated as a
        // full list, and true makes it drive the full-screen loading tip.
        body = new OnlyLastTimeBody(TokenUtils.getToken(mACache), lasttime);
        loadMyMoment(body, true);

        // The reload action repeats the first load with the full-screen loading state, back closes
        // the screen, and re-upload does nothing here.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {//重新加载
                lasttime = null;
                body = new OnlyLastTimeBody(TokenUtils.getToken(mACache), lasttime);
                loadMyMoment(body, true);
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

    //获取我的发布的动态请求
    private void loadMyMoment(OnlyLastTimeBody body, boolean isCache) {
        RetrofitClient.getInstance(this).create(ApiService.class).postMyMoment(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<FriendsListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isCache) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    public void onNext(FriendsListResult result) {
                        // Only stores the result; initAdapter processes it in onComplete.
                        momentResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error tip is set whether or not isCache is true, and both swipe
                        // indicators are stopped because either one may be running.
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onComplete() {
                        if (isCache) {
                            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        }
                        initAdapter();
                    }
                });
    }

    //初始化适配器并数据
    private void initAdapter() {
        // The token from every response is saved before the code is checked, so it is kept even
        // when the code is not 200.
        TokenUtils.saveToken(mACache, momentResult.getToken());
        if (momentResult.getCode() == 200) {
            // lasttime still holds the value sent with this request, so null here means the
            // response replaces the list, including momentsBeans and the adapter.
            if (lasttime == null) {//如果是刷新
                swipeToLoadLayout.setRefreshing(false);
                momentsBeans = momentResult.getDate().getMoments();

                // An empty first page shows the empty state instead of building a list.
                if (momentsBeans == null || momentsBeans.size() == 0) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                } else {//初始化数据
                    initDate();
                }
            } else {
                swipeToLoadLayout.setLoadingMore(false);
                // Each entry of a load-more page is parsed and appended to both lists in the same
                // order, which keeps their indexes aligned, and then the adapter is refreshed.
                List<FriendsListResult.DateBean.MomentsBean> beans = momentResult.getDate().getMoments();
                if (beans == null || beans.size() == 0) {
                    // An empty page means there is nothing more to load, so the lists stay as they
                    // are.
                    ToastUtils.getBottomToast(this, getString(R.string.not_data));
                } else {
                    for (FriendsListResult.DateBean.MomentsBean value : beans) {
                        ContentBean contentBean = getContentBean(value.getContent());
                        contentBeanList.add(contentBean);
                    }
                    momentsBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
        // A 403 also shows the server message. Codes other than 200 and 403 only stop the swipe
        // indicators.
        if (momentResult.getCode() == 403) {
            ToastUtils.getBottomToast(this, momentResult.getMesssage());
        }
    }

    //解析数据
    private void initDate() {
        // Rebuilds contentBeanList from scratch and replaces the adapter, the layout manager and
        // all three click listeners. It runs on each non-empty first page or refresh.
        contentBeanList = new ArrayList<>();
        for (FriendsListResult.DateBean.MomentsBean value : momentsBeans) {
            //解析json
            ContentBean contentBean = getContentBean(value.getContent());
            contentBeanList.add(contentBean);
        }
        adapter = new FriendsPersenRecycleAdapter(this, contentBeanList, momentsBeans,new ArrayList<>());
        swipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnAllItemClickListener(this);
        adapter.setOnCancelAttenClickListtener(this);
    }

    //解析json
    private ContentBean getContentBean(String str) {
        ContentBean bean = new ContentBean();
        try {
            JSONObject object = new JSONObject(str);
            int type = object.getInt("type");
            bean.setType(type);
            switch (type) {
                case 0:
                case 1:
                case 2:
                    bean.setId(object.getString("id"));
                    bean.setContent(object.getString("content"));
                    bean.setTitle(object.getString("title"));
                    bean.setImg(object.getString("img"));
                    break;
                case 3:
                    bean.setId(object.getString("id"));
                    bean.setContent(object.getString("content"));
                    bean.setTitle(object.getString("title"));
                    bean.setUrl(object.getString("url"));
                    break;
                case 4:
                    List<String> list = new ArrayList<>();
                    JSONArray array = object.getJSONArray("images");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    bean.setImages(list);
                    break;
                case 5:
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "朋友圈解析异常");
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public void onRefresh() {
        // Resetting lasttime to null makes initAdapter treat the response as a fresh list. false
        // keeps the full-screen tip hidden while the swipe indicator shows.
        lasttime = null;
        body = new OnlyLastTimeBody(TokenUtils.getToken(mACache), lasttime);
        loadMyMoment(body, false);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no cursor, so the load-more indicator is just stopped.
        if (momentsBeans == null || momentsBeans.size() == 0) {
            swipeToLoadLayout.setLoadingMore(false);
        } else {//加载更多
            // The cursor is the createTime of the last moment in the list. With 20 moments loaded
            // it comes from index 19.
            lasttime = momentsBeans.get(momentsBeans.size() - 1).getCreateTime();
            body = new OnlyLastTimeBody(TokenUtils.getToken(mACache), lasttime);
            loadMyMoment(body, false);
        }
    }

    @Override
    public void itemClick(View view, int position) {
        // Opens the content's own page, passing its id and img, with the target screen chosen by
        // content type.
        int type = contentBeanList.get(position).getType();
        String id = contentBeanList.get(position).getId();
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("image", contentBeanList.get(position).getImg());
        switch (type) {
            case 0:
                intent.setClass(this, DetailInfoActivity.class);
                break;
            case 1:
                intent.setClass(this, DiscountsInfoActivity.class);
                break;
            case 2:
                intent.setClass(this, ToyInfoActivity.class);
                break;
            case 3://视频
                intent.setClass(this, VideoActivity.class);
                break;
            case 4:
                break;
            case 5://朋友圈
                intent.setClass(this, MomentFriActivity.class);
                break;
        }
        // The component stays null when no case set a class, as for type 4 or an unlisted type,
        // and then nothing is started.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onAllItemClick(View view, int position) {
        FriendsListResult.DateBean.MomentsBean momentsBean = momentsBeans.get(position);
        ContentBean contentBean = contentBeanList.get(position);
        int type = contentBean.getType();
        Intent intent = new Intent();
        intent.putExtra("contentBean", contentBean);
        intent.putExtra("momentsBean", momentsBean);
        intent.putExtra("count", momentsBean.getComments());
        intent.putExtra("zanCount", momentsBean.getZan());

        switch (type) {
            case 0:
                intent.setClass(this, DetailFriActivity.class);
                break;
            case 1:
                intent.setClass(this, DiscussFriActivity.class);
                break;
            case 2: //玩具
                intent.setClass(this, ToyFriActivity.class);
                break;
            case 3: //视频
                intent.setClass(this, VideoFriActivity.class);
                break;
            case 4: //晒图
                intent.setClass(this, MomentAndPicFriActivity.class);
                break;
            case 5:
                intent.setClass(this, MomentFriActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void cancelAttenClick(View view, int position) {
        delete_position = position;
        View view1 = LayoutInflater.from(this).inflate(R.layout.unfollow_window, null);
        TextView username=view1.findViewById(R.id.dialog_userName);
        username.setText(momentsBeans.get(position).getAuthor().getNick());
        TextView cancel_text = view1.findViewById(R.id.dialog_cancel_attention);
        cancel_text.setText("删除动态");
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the moment through delete_position and sends its _id with the cached
                // token.
                DeleteMomentBody body = new DeleteMomentBody(TokenUtils.getToken(mACache),momentsBeans.get(delete_position).get_id());
                loadPostDeleteMoment(body);
                cancelAttentionDialog.dismiss();
            }
        });
        cancelAttentionDialog=MyDialog.showPictureDialog(this,view1);
    }

    //删除动态
    private void loadPostDeleteMoment(DeleteMomentBody body) {
        // The moment is captured before the request so that onComplete finds it by lookup rather
        // than by delete_position. Another dialog may overwrite delete_position, or the lists may
        // change, while the request is in flight.
        final FriendsListResult.DateBean.MomentsBean target = momentsBeans.get(delete_position);
        RetrofitClient.getInstance(this).create(ApiService.class).postDeleltMoment(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<DeleteMomentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeleteMomentResult result) {
                        deleteMomentResult = result;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast and leaves both lists untouched.
                        ToastUtils.getBottomToast(MyPublishActivity.this, "删除失败");
                    }

                    @Override
                    public void onComplete() {
                        // As in initAdapter, the returned token is saved before the code is
                        // checked.
                        TokenUtils.saveToken(mACache,deleteMomentResult.getToken());
                        if (deleteMomentResult.getCode() == 200) {
                            ToastUtils.getBottomToast(MyPublishActivity.this, deleteMomentResult.getMessage());
                            // Removes the item from both lists at the deleted moment's current
                            // position so they stay aligned. This happens only on code 200.
                            int index = momentsBeans.indexOf(target);
                            if (index >= 0) {
                                momentsBeans.remove(index);
                                contentBeanList.remove(index);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (deleteMomentResult.getCode() == 403) {
                            ToastUtils.getBottomToast(MyPublishActivity.this, deleteMomentResult.getMessage());
                        }
                    }
                });
    }
}
