/*
 * Shows a paged list of information entries for the person whose id arrives in the fragment
 * arguments, requested through a PersonPresenter with type "information". Each request is a
 * PersonListBody serialized to JSON, and lasttime is the paging cursor: null for a first page,
 * otherwise the createTime of the last loaded entry. The presenter answers through returnData,
 * which saves the returned token, fills or extends the list, and drives the LoadingTip and the
 * pull-up spinner. Loads start when the fragment becomes visible, from the tip's reload action,
 * and on pull-up.
 */
package com.mimetra.toydb.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.adapter.DetailListAdapter;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.model.person.bean.PersonListBody;
import com.mimetra.toydb.model.person.bean.PersonListResult;
import com.mimetra.toydb.model.toy.bean.ToyToinfoResult;
import com.mimetra.toydb.presenter.person.PersonPresenter;
import com.mimetra.toydb.presenter.person.impl.PersonPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

/**
 * Description:个人中心资讯的详情
 */

public class DetailFragment extends LazyFragment implements OnLoadMoreListener {
    private static final String TAG = "DetailFragment";
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private LinearLayoutManager manager;
    private ACache mAcache;
    private PersonPresenter presenter;
    private List<ToyToinfoResult.DateBean.InformationlistBean> informationdateBeans;
    private DetailListAdapter adapter;
    private String lasttime;//加载更多的lasttime
    private String id;
    private PersonListBody body;
    /**
     * Fixed list type sent in every request body; DynamicFragment builds the same body with a
     * different type.
     */
    private String type = "information";

    /**
     * Arguments start empty, so the caller must put an "id" string into them before the view is
     * built; otherwise initView reads null and every request carries a null id.
     */
    public static DetailFragment newInstance() {
        Bundle args = new Bundle();
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected int getLayoutResource() {
        return R.layout.friends_refresh;
    }

    protected void initView() {
        id = getArguments().getString("id");
        presenter = new PersonPresenterImpl(this);
        mAcache = ACache.get(getActivity());
        lasttime = null;
        // This body is only prepared here and no request is sent; the first load comes from
        // onFragmentVisibleChange, which builds its own body.
        body = new PersonListBody(TokenUtils.getToken(mAcache), id, type, lasttime);
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            // A retry from the tip resets to the first page and reads the token again, because
            // each response may replace the stored token.
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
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

        // A pull-up at the end of the list calls onLoadMore.
        swipeToLoadLayout.setOnLoadMoreListener(this);

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // Becoming visible restarts from the first page, so the cursor is cleared and the
            // body rebuilt with the current token.
            lasttime = null;
            body = new PersonListBody(TokenUtils.getToken(mAcache), id, type, lasttime);
            presenter.loadPersonList(GsonUtil.toJson(body), true);
        }
    }



    /**
     * Every response, whatever its code, stores the returned token, so the next body built with
     * TokenUtils.getToken uses it. With code 200, a response received while lasttime is null
     * replaces the list and rebuilds the adapter, or shows the empty tip; otherwise its entries
     * are appended. Any other code only stops the pull-up spinner, and 403 also shows the server
     * message.
     */
    public void returnData(PersonListResult result) {
        TokenUtils.saveToken(mAcache, result.getToken());
        if (result.getCode() == 200) {
            // On the very first result the inherited isFirst flag is set and the list is built;
            // since lasttime is still null at that point, the first-page branch below then runs as
            // well on the same data.
            if (!isFirst) {
                isFirst = true;
                informationdateBeans = result.getDate().getInformation();
                if (informationdateBeans == null || informationdateBeans.size() == 0) {
                    emptyTip();
                } else {
                    initDate();
                }
            }

            if (lasttime == null) {//首先获取数据
                informationdateBeans = result.getDate().getInformation();
                if (informationdateBeans == null || informationdateBeans.size() == 0) {
                    emptyTip();
                } else {
                    initDate();
                }
            } else {
                // A non-null cursor means this answers onLoadMore, so the spinner started by the
                // pull-up is stopped before the page is handled; an empty page leaves the list as
                // it is and shows a toast.
                swipeToLoadLayout.setLoadingMore(false);
                List<ToyToinfoResult.DateBean.InformationlistBean> beans = result.getDate().getInformation();
                if (beans == null || beans.size() == 0) {
                    ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                } else {
                    // Appending needs the adapter created by initDate; without one, the page is
                    // dropped.
                    if (adapter != null) {
                        informationdateBeans.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                }

            }


        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMesssage());
        }


    }

    /**
     * Creates a fresh adapter and vertical layout over informationdateBeans on each first-page
     * load. The click listener reads the entry at the clicked position from that list when the
     * click happens and opens DetailInfoActivity with its id and image.
     */
    private void initDate() {
        adapter = new DetailListAdapter(getActivity(), informationdateBeans);
        manager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        swipeTarget.setLayoutManager(manager);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new DetailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DetailInfoActivity.class);
                intent.putExtra("id", informationdateBeans.get(position).get_id());
                intent.putExtra("image", informationdateBeans.get(position).getImg());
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
     * Failures also stop the pull-up spinner, so it does not keep spinning after a failed
     * load-more.
     */
    public void error(String message) {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
        swipeToLoadLayout.setLoadingMore(false);
        Log.e(TAG, message);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no entry to take a cursor from, so the pull-up is
        // cancelled.
        if (informationdateBeans == null || informationdateBeans.size() == 0) {
            swipeToLoadLayout.setLoadingMore(false);
            ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
        } else {
            // The cursor is the createTime of the last shown entry. For example, with 10 entries
            // loaded, index 9 supplies it; once the next page is appended, the following pull-up
            // takes it from the new last entry. Unlike the first-page requests, this call passes
            // false to the presenter.
            lasttime = informationdateBeans.get(informationdateBeans.size() - 1).getCreateTime();
            body = new PersonListBody(TokenUtils.getToken(mAcache), id, type, lasttime);
            presenter.loadPersonList(GsonUtil.toJson(body), false);
        }
    }
}
