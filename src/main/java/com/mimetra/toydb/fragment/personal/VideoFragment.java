/*
 * Shows one user's video list in a RecyclerView, paged by create time. initView builds the request
 * body from the "id" argument and the cached token. Each time the fragment becomes visible, or the
 * loading tip's reload is pressed, a first-page request with lasttime null goes to
 * PersonPresenter. returnData saves the returned token, then either replaces the list and builds a
 * new adapter or appends to the existing list. Whether lasttime is null picks between the two, and
 * onLoadMore sets it from the last shown item, so lasttime is the state that ties a request to how
 * its result is applied.
 */
package com.mimetra.toydb.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.adapter.video.VideoItemAdapter;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.model.person.bean.PersonListBody;
import com.mimetra.toydb.model.person.bean.PersonListResult;
import com.mimetra.toydb.model.video.bean.VideoInfoResult;
import com.mimetra.toydb.presenter.person.PersonPresenter;
import com.mimetra.toydb.presenter.person.impl.PersonPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

/**
 * 个人中心
 */
public class VideoFragment extends LazyFragment implements OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;

    private LinearLayoutManager manager;
    private VideoItemAdapter adapter;
    private PersonPresenter presenter;
    private ACache mAcache;
    private List<VideoInfoResult.DateBean.RecommendedvideoBean> videolistBeans;
    /**
     * Sent as the list type in every PersonListBody, so this fragment only ever asks for videos.
     */
    private String type = "video";
    private String id;
    /**
     * Null asks for the first page; otherwise it holds the createTime of the last shown item, set
     * by onLoadMore. returnData reads it when a reply arrives to decide between replacing and
     * appending.
     */
    private String lasttime;
    private static final String TAG = "VideoFragment";
    /**
     * Rebuilt before every request so it carries the current token and lasttime.
     */
    private PersonListBody body;

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.friends_refresh;
    }

    @Override
    protected void initView() {
        // The profile id is read from the "id" argument; newInstance puts nothing there, so the
        // caller has to add it to the arguments before the view is created.
        id = getArguments().getString("id");
        presenter = new PersonPresenterImpl(this);
        mAcache = ACache.get(getActivity());
        lasttime = null;
        // The token is read from ACache here and again for every later body, because returnData
        // saves a new token from each response.
        body = new PersonListBody(TokenUtils.getToken(mAcache), id, type, lasttime);

        //重新加载数据
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                // Resetting lasttime makes returnData treat the reply as a first page and replace
                // the list.
                lasttime = null;
                body = new PersonListBody(TokenUtils.getToken(mAcache), id, type, lasttime);
                presenter.loadPersonList(GsonUtil.toJson(body), true);
            }

            @Override
            public void onBack() {

            }

            @Override
            public void reUpload() {

            }
        });
        // Only load-more is wired; this fragment sets no refresh listener.
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }


    /**
     * Sends a first-page body, with lasttime cleared, each time the fragment becomes visible.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            lasttime = null;
            body = new PersonListBody(TokenUtils.getToken(mAcache), id, type, lasttime);
            presenter.loadPersonList(GsonUtil.toJson(body), true);
        }
    }


    public void returnData(PersonListResult result) {
        TokenUtils.saveToken(mAcache, result.getToken());
        if (result.getCode() == 200) {
            // The first successful reply sets the inherited isFirst flag, and after that lasttime
            // alone decides between replacing and appending; both first-page branches replace the
            // list the same way.
            if (!isFirst) {
                //第一次加载数据
                isFirst = true;
                videolistBeans = result.getDate().getVideo();
                if (videolistBeans==null || videolistBeans.size() == 0) {
                    emptyTip();
                } else {
                    initDate();
                }
            } else {
                if (lasttime == null) {
                    videolistBeans = result.getDate().getVideo();
                    if (videolistBeans==null || videolistBeans.size() == 0) {
                        emptyTip();
                    } else {
                        initDate();
                    }
                } else {
                    // Append path, reached only when lasttime is non-null, that is, for a reply to
                    // onLoadMore. Example: with 10 items shown and 5 returned, the same list
                    // object grows to 15 and the adapter is notified.
                    swipeToLoadLayout.setLoadingMore(false);
                    List<VideoInfoResult.DateBean.RecommendedvideoBean> beans = result.getDate().getVideo();
                    if (beans == null||beans.size() == 0) {
                        ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                    } else {
                        // With no adapter built yet there is no shown list to extend, so the
                        // returned page is dropped.
                        if (adapter != null) {
                            videolistBeans.addAll(beans);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }

            }
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Only 403 gets a message. Any code other than 200 or 403 only stops the load-more spinner.
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMesssage());
        }
    }

    private void initDate() {
        // Runs for each non-empty first page, so every refresh installs a new adapter and layout
        // manager over the new list.
        adapter = new VideoItemAdapter(getActivity(), videolistBeans);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                // The list is read when the click happens, so positions of appended items resolve
                // to the right id.
                intent.putExtra("id", videolistBeans.get(position).get_id());
                startActivity(intent);
            }
        });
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
     * Called on a failed request; it shows the error state and also stops a pending load-more
     * spinner, since the failure may belong to either kind of request.
     */
    public void error(String result) {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
        swipeToLoadLayout.setLoadingMore(false);
        Log.e(TAG, result);
    }


    @Override
    public void onLoadMore() {
        // With nothing shown there is no createTime to page from, so the spinner stops and a
        // no-data toast appears instead of a request.
        if (videolistBeans == null || videolistBeans.size() == 0) {
            swipeToLoadLayout.setLoadingMore(false);
            ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
        } else {
            // Example: with 20 items, lasttime becomes item 19's createTime, and because lasttime
            // is now non-null the reply will be appended.
            lasttime = videolistBeans.get(videolistBeans.size() - 1).getCreateTime();
            body = new PersonListBody(TokenUtils.getToken(mAcache), id, type, lasttime);
            presenter.loadPersonList(GsonUtil.toJson(body), false);
        }
    }
}
