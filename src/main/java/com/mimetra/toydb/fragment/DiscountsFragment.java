/*
 * Shows a paged list of promotions under a carousel header of banners; the presenter fetches the
 * data and calls back into returnDiscountData, showTip, stopTip and showNetErrot. Paging keys on
 * lastTime: null asks for the first page, and refresh and reload reset it to null, while load-more
 * sets it to the createTime of the last loaded promotion. The response handler reads lastTime to
 * decide between rebuilding the adapter and header or appending items, so lastTime must be set
 * before each request is sent. Every response's token is written to the cache, and the next
 * request body reads it back. Banner and list clicks open detail screens by id.
 */
package com.mimetra.toydb.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.mimetra.toydb.MyView.CircleRefreshHeaderView;
import com.mimetra.toydb.MyView.LoaderMoreView;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.activity.FirmActivity;
import com.mimetra.toydb.activity.ToyInfoActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.adapter.DiscountsRecycleAdapter;
import com.mimetra.toydb.bean.MessageEvent;
import com.mimetra.toydb.bean.NotificationBean;
import com.mimetra.toydb.model.discount.bean.DiscountBody;
import com.mimetra.toydb.model.discount.bean.DiscountResult;
import com.mimetra.toydb.presenter.Discount.DiscountPresenter;
import com.mimetra.toydb.presenter.Discount.impl.DiscountPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscountsFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.swipe_refresh_header)
    CircleRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    LoaderMoreView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    Unbinder unbind;
    ACache mACache;
    DiscountsRecycleAdapter adapter;
    DiscountPresenter presenter;
    /**
     * 轮播图数据
     */
    private List<DiscountResult.DateBean.BannerdateBean> bannerdateBeans;

    PagerIndicator indicator;
    /**
     * Promotions shown so far; load-more appends new pages here and reads its last element's
     * createTime as the next cursor.
     */
    private List<DiscountResult.DateBean.PromotionBean> promotionBeans;
    SliderLayout sliderLayout;
    /**
     * Paging cursor that is also read when the response arrives: empty means the reply is a first
     * page, otherwise it is an appended page.
     */
    String lastTime;
    DiscountBody body;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discounts, container, false);
        unbind = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Passes the fragment itself so the presenter can call the public callbacks below.
        presenter = new DiscountPresenterImpl(this);
        mACache = ACache.get(getActivity());
        // Starts with no cursor so the first reply takes the first-page branch of
        // returnDiscountData.
        lastTime = null;
        body = new DiscountBody(TokenUtils.getToken(mACache), lastTime);
        Log.e("===DiscountResult==", body.toString());
        presenter.loadDiscountData(GsonUtil.toJson(body), true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The retry action shows the loading state and requests the first page again, resetting
        // the cursor to match.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                if (presenter != null) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                    lastTime = null;
                    presenter.loadDiscountData(GsonUtil.toJson(new DiscountBody(TokenUtils.getToken(mACache), null)), true);
                }
            }

            @Override
            public void onBack() {

            }

            @Override
            public void reUpload() {

            }
        });
    }

    /**
     * Token is saved before the code is checked, so even a failed reply refreshes the stored
     * token.
     */
    public void returnDiscountData(DiscountResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {

            // First page, from initial load, refresh or reload: a new adapter and header are built
            // each time rather than reused.
            if (TextUtils.isEmpty(lastTime)) {
                initNewMessage(result.getNotification());
                swipeToLoadLayout.setRefreshing(false);
                promotionBeans = result.getDate().getPromotion();
                if (promotionBeans != null && promotionBeans.size() != 0) {
                    adapter = new DiscountsRecycleAdapter(getActivity(), promotionBeans);
                    // A fresh header is inflated per first page; initHeaderView stops the previous
                    // carousel before replacing its reference.
                    View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.discounts_top, null);
                    initHeaderView(headerView, result);
                    adapter.setHeaderView(headerView);
                    swipeTarget.setAdapter(adapter);
                    adapter.setOnItemClickListener(new DiscountsRecycleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The clicked promotion's id is passed to the detail screen under the
                            // key "id".
                            startActivity(new Intent(getActivity(), DiscountsInfoActivity.class).putExtra("id", promotionBeans.get(position).get_id()));
                        }
                    });
                } else {
                    // An empty first page switches the tip to its empty state and leaves any
                    // earlier adapter in place.
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                }
            } else {
                // Load-more reply: only the footer spinner is stopped, and items are appended in
                // place.
                swipeToLoadLayout.setLoadingMore(false);
                List<DiscountResult.DateBean.PromotionBean> promotions = result.getDate().getPromotion();
                if (promotions != null && promotions.size() != 0) {
                    promotionBeans.addAll(promotions);
                    adapter.notifyDataSetChanged();
                } else {
                        // An empty page means nothing older remains, so a toast is shown and the
                        // list stays as it is.
                        ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                }
            }


        } else if (result.getCode() == 500) {
            // A 500 code opens the login dialog.
            new LoginDialog(getActivity()).show();
        }
        // For any non-200 code both spinners are stopped; on 200 each branch above stops only the
        // one it used.
        if (result.getCode() != 200) {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Adds the four unread counts and broadcasts the total, for example 2 comments, 0 fans, 1
     * message and 3 likes post a MessageEvent of 6; a total of zero posts nothing.
     */
    private void initNewMessage(NotificationBean notification) {
        int comment = notification.getComment();
        int fans = notification.getFans();
        int message = notification.getMessage();
        int zan = notification.getZan();
        int count = comment + fans + message + zan;
        if (count > 0)
            EventBus.getDefault().post(new MessageEvent(count));


    }

    private void initHeaderView(View headerView, DiscountResult result) {
        // The old carousel keeps auto-cycling unless it is stopped, because each refresh builds a
        // new header with its own SliderLayout.
        if (sliderLayout != null)
            sliderLayout.stopAutoCycle();
        sliderLayout = (SliderLayout) headerView.findViewById(R.id.discounts_turn_image);
        indicator = (PagerIndicator) headerView.findViewById(R.id.discounts_turn_indicator);
        bannerdateBeans = result.getDate().getBannerdate();
        int size = bannerdateBeans.size();
        for (int i = 0; i < size; i++) {
            // Copied into a final local so each click listener keeps its own banner index.
            final int position = i;
            DiscountResult.DateBean.BannerdateBean bannerdateBean = bannerdateBeans.get(i);
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView
                    .image(bannerdateBean.getImg());
            textSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
            sliderLayout.addSlider(textSliderView);
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    bannerdateBeans.get(position).get_id();
                    DiscountResult.DateBean.BannerdateBean.ContactBean contact = bannerdateBeans.get(position).getContact();
                    String status = contact.getType();
                    // The banner's contact type picks the target: four types open an in-app screen
                    // with the contact id, while "topic" and "http" treat the id as a URL and open
                    // it with ACTION_VIEW; any other type does nothing.
                    switch (status) {

                        case "information":
                            startActivity(new Intent(getActivity(), DetailInfoActivity.class).putExtra("id", contact.getContactId()));
                            break;
                        case "promotion":
                            startActivity(new Intent(getActivity(), DiscountsInfoActivity.class).putExtra("id", contact.getContactId()));
                            break;
                        case "topic":
                            String url = contact.getContactId();
                            Uri notifyUri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, notifyUri);
                            startActivity(intent);
                            break;
                        case "toy":
                            startActivity(new Intent(getActivity(), ToyInfoActivity.class).putExtra("id", contact.getContactId()));
                            break;
                        case "factory":
                            startActivity(new Intent(getActivity(), FirmActivity.class).putExtra("id", contact.getContactId()));
                            break;
                        case "http":
                            String url2 = contact.getContactId();
                            Uri notifyUri2 = Uri.parse(url2);
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, notifyUri2);
                            startActivity(intent2);
                            break;
                    }
                }
            });

        }
        // The indicator and cycle duration are applied after all slides are added.
        sliderLayout.setCustomIndicator(indicator);
        sliderLayout.setDuration(3000);

    }

    /**
     * Scrolls the list back to its first position, which holds the banner header.
     */
    public void smoothGoTop() {
        swipeTarget.smoothScrollToPosition(0);
    }



    @Override
    public void onDestroyView() {
        // Auto-cycling is stopped before the views go away so the slider no longer runs on a
        // detached layout.
        if (sliderLayout != null)
            sliderLayout.stopAutoCycle();
        super.onDestroyView();
        // Unbinding after super releases the bound view fields for this view instance.
        unbind.unbind();
    }

    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void stopTip() {
        // loadingTip can be null here because ButterKnife clears bound fields once the views are
        // unbound.
        if (loadingTip != null)
            loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void showNetErrot() {

        loadingTip.setLoadStatus(LoadingTip.LoadStatus.serverError);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clearing the cursor makes the reply rebuild the list from the first page.
        lastTime = null;
        body = new DiscountBody(TokenUtils.getToken(mACache), lastTime);
        presenter.loadDiscountData(GsonUtil.toJson(body),false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Load-more needs a last item to take the cursor from; with no promotions loaded the
        // footer is stopped at once and no request is sent.
        if (promotionBeans != null  && promotionBeans.size() != 0) {
        // Example: with three promotions loaded, the third one's createTime becomes the cursor for
        // the next page.
        lastTime = promotionBeans.get(promotionBeans.size()-1).getCreateTime();
        body = new DiscountBody(TokenUtils.getToken(mACache), lastTime);
        presenter.loadDiscountData(GsonUtil.toJson(body),false);
        }else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
