/*
 * Shows a pull-to-refresh, load-more list of videos for the category in type, loaded through
 * VideoPresenter, whose responses arrive in returnData and returnZanSuccess. The field lasttime is
 * the paging cursor shared by requests and responses: null asks for the first page and replaces
 * the list, while the createTime of the last loaded item asks for the next page, which returnData
 * appends. Each response carries a token that is saved into mACache and read back for the next
 * request body. Tapping a row opens VideoActivity, tapping the author opens PersonActivity, and
 * tapping the like button posts a like and then updates that row in place.
 */
package com.mimetra.toydb.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.adapter.video.ToyToVideoListAdapter;
import com.mimetra.toydb.bean.MessageEvent;
import com.mimetra.toydb.bean.NotificationBean;
import com.mimetra.toydb.utils.RxDisposeManager;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.model.bean.ZanBody;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.toy.bean.ToyToVideoResult;
import com.mimetra.toydb.model.video.bean.VideoListBody;
import com.mimetra.toydb.model.video.bean.VideoListResult;
import com.mimetra.toydb.presenter.video.VideoPresenter;
import com.mimetra.toydb.presenter.video.impl.VideoPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部
 */
public class AllFragment extends LazyFragment implements OnRefreshListener,
        OnLoadMoreListener, ToyToVideoListAdapter.OnItemClickListener, ToyToVideoListAdapter.OnZanClickListener, ToyToVideoListAdapter.OnPersonClickListener {

    private static final String TAG = "AllFragment";
    @BindView(R.id.swipe_target)
    protected RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    protected LoadingTip loadingTip;

    private ToyToVideoListAdapter adapter;
    private VideoPresenter presenter;
    private VideoListBody body;
    /**
     * Read from the "title" argument; it is sent in every request and is also the key under which
     * pending work is cancelled through RxDisposeManager.
     */
    private String type;
    /**
     * Paging cursor: null for the first page, otherwise the createTime of the last item in
     * videolist; returnData chooses between replacing and appending by checking it.
     */
    private String lasttime;
    private ACache mACache;

    /**
     * Rows now shown; a first-page response replaces this list and a next-page response extends
     * it.
     */
    private List<ToyToVideoResult.DateBean.VideolistBean> videolist;

    /**
     * Attaches an empty Bundle, so getArguments() in initView is never null for instances made
     * here.
     */
    public static AllFragment newInstance() {
        Bundle args = new Bundle();
        AllFragment fragment = new AllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_toy;
    }

    @Override
    protected void initView() {
        type = getArguments().getString("title");
        presenter = new VideoPresenterImpl(this);
        mACache = ACache.get(getActivity());
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                lasttime = null;
                body = new VideoListBody(TokenUtils.getToken(mACache), type, lasttime);
                presenter.loadVideoList(GsonUtil.toJson(body), true, type);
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
        if (isVisible) {
            lasttime = null;
            body = new VideoListBody(TokenUtils.getToken(mACache), type, lasttime);
            // If the bound views are not there yet, pending work for type is cancelled instead of
            // starting a request; hiding the fragment cancels it the same way.
            if (this.loadingTip == null) {
                RxDisposeManager.get().cancel(type);
            } else {
                presenter.loadVideoList(GsonUtil.toJson(body), true, type);
            }
        } else {
            RxDisposeManager.get().cancel(type);
        }
    }

    /**
     * With code 200, the first response (isFirst false) fills the list, and then lasttime decides
     * between replacing with the first page and appending a next page, stopping the matching swipe
     * indicator. Any other code stops both indicators. A 403 whose message is the exact
     * token-invalid text calls onRefresh with the token just saved; any other 403 message is shown
     * as a toast.
     */
    public void returnData(VideoListResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            if (!isFirst) {
                isFirst = true;
                initNewMessage(result.getNotification());
                resultDate = result.getDate();
                videolist = result.getDate().getVideolist();
                if (videolist == null || videolist.size() == 0) {
                    emptyTip();
                } else {
                    initDate();
                }
            }
            if (lasttime == null) {
                swipeToLoadLayout.setRefreshing(false);
                initNewMessage(result.getNotification());
                resultDate = result.getDate();
                videolist = result.getDate().getVideolist();
                if (videolist == null || videolist.size() == 0) {
                    emptyTip();
                } else {
                    initDate();
                }
            } else {
                swipeToLoadLayout.setLoadingMore(false);
                List<ToyToVideoResult.DateBean.VideolistBean> beans = result.getDate().getVideolist();
                // An empty next page leaves videolist unchanged and only shows the not_data toast.
                if (beans == null || beans.size() == 0) {
                    ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                } else {
                    videolist.addAll(beans);
                    if (adapter != null && videolist != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (result.getCode() == 403) {
            if(result.getMessage().equals("token invalid,please login again")) {
                onRefresh();
            } else {
                ToastUtils.getBottomToast(getActivity(), result.getMessage());
            }
        }
    }


    /**
     * Sums the four unread counters and posts a MessageEvent only when the total is positive; for
     * example, comment 2, fans 0, message 1 and zan 0 post a count of 3.
     */
    private void initNewMessage(NotificationBean notification) {
        int comment = notification.getComment();
        int fans = notification.getFans();
        int message = notification.getMessage();
        int zan = notification.getZan();
        int count = comment + fans + message + zan;
        if (count > 0) {
            EventBus.getDefault().post(new MessageEvent(count));
        }
    }

    private LinearLayoutManager manager;
    /**
     * Date block of the latest first-page response; the adapter is built from it, and onZanClick
     * reads its zanlist.
     */
    private ToyToVideoResult.DateBean resultDate;

    /**
     * Builds a new adapter and layout manager on each call, so a first-page response replaces
     * everything shown; this fragment then receives item, like and author taps.
     */
    private void initDate() {
        adapter = new ToyToVideoListAdapter(getActivity(), resultDate);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnZanClickListener(this);
        adapter.setOnPersonClickListener(this);
    }

    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

    /**
     * Switches the tip to its error state and logs the message under TAG.
     */
    public void error(String message) {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
        Log.e(TAG, message);
    }

    @Override
    public void onRefresh() {
        lasttime = null;
        body = new VideoListBody(TokenUtils.getToken(mACache), type, lasttime);
        presenter.loadVideoList(GsonUtil.toJson(body), false, type);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no cursor to take, so no request is sent and the load-more
        // indicator is stopped at once.
        if (videolist == null || videolist.size() == 0) {
            ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // Setting lasttime before sending makes returnData take its append branch for this
            // response.
            lasttime = videolist.get(videolist.size() - 1).getCreateTime();
            body = new VideoListBody(TokenUtils.getToken(mACache), type, lasttime);
            presenter.loadVideoList(GsonUtil.toJson(body), false, type);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Duration is read as minutes before 分 and seconds before 秒, and the image URL asks for a
        // frame at half the total; for example, "3分20秒" gives 180 + 20 = 200 and offset 100. With
        // no duration, offset 5 is used. The frame is requested at 300 by 160 either way.
        String time = videolist.get(position).getDuration();
        StringBuilder stringBuilder = new StringBuilder(videolist.get(position).getUrl());
        if (time != null) {
            String[] splits1 = time.split("分");
            int second = Integer.valueOf(splits1[0]) * 60;
            String[] split2 = splits1[1].split("秒");
            int count = second + Integer.valueOf(split2[0]);
            stringBuilder.append("?vframe/jpg/offset/");
            stringBuilder.append(count / 2);
            stringBuilder.append("/w/300/h/160");
        } else {
            stringBuilder.append("?vframe/jpg/offset/5/w/300/h/160");
        }
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("url", videolist.get(position).getUrl());
        intent.putExtra("id", videolist.get(position).get_id());
        intent.putExtra("imgurl", stringBuilder.toString());
        startActivity(intent);
    }

    /**
     * Views and position of the last tapped like button, kept so that returnZanSuccess can update
     * that row; a second tap before the response arrives overwrites them.
     */
    TextView text_zan;
    TextView zan_count;
    private List<String> zanlist;
    private int mPosition;

    @Override
    public void onZanClick(View view, int position) {
        LinearLayout ll = (LinearLayout) view;
        text_zan = (TextView) ll.getChildAt(0);
        zan_count = (TextView) ll.getChildAt(1);
        zanlist = resultDate.getZanlist();
        mPosition = position;
        // A like is posted only when this video's id is not yet in zanlist, so a row that is
        // already liked ignores further taps.
        if (!zanlist.contains(videolist.get(position).get_id())) {
            ZanBody body = new ZanBody(TokenUtils.getToken(mACache), videolist.get(position).getAuthor().get_id(),
                    "video", videolist.get(position).get_id(), videolist.get(position).getTitle());
            presenter.loadPostZan(GsonUtil.toJson(body));
        }
    }


    /**
     * On 200, records the id in zanlist, so later taps are skipped, and raises the shown count by
     * one, for example "7" to "8"; a 403 shows the server message.
     */
    public void returnZanSuccess(ZanResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            zanlist.add(videolist.get(mPosition).get_id());
            text_zan.setText(getString(R.string.zan_solid));
            text_zan.setTextColor(getResources().getColor(R.color.yellow));
            int i = Integer.valueOf(zan_count.getText().toString()) + 1;
            zan_count.setText(String.valueOf(i));
        }
        if(result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onPersonClick(View view, int position) {
        startActivity(new Intent(getActivity(), PersonActivity.class)
                .putExtra("id", videolist.get(position).getAuthor().get_id()));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending work keyed by type when the view is torn down.
        RxDisposeManager.get().cancel(type);
    }
}
