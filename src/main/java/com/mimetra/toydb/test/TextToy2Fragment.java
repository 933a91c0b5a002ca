/*
 * Shows a vertical list from the homepage endpoint and requests it again each time the lazily
 * loaded fragment becomes visible. initView builds the request body once, from the cached token
 * and a null lasttime. onFragmentVisibleChange then calls initDate, which posts that body as JSON.
 * The observer keeps the response in result during onNext and acts on it in onComplete, where it
 * saves the returned token and attaches an adapter only while the inherited isFirst flag is false.
 * Each subscription goes into mDisposables, which onDestroyView clears.
 */
package com.mimetra.toydb.test;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.HomepageRecycleAdapter;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.fragment.base.LazyFragment;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.homepage.bean.HomepageBody;
import com.mimetra.toydb.model.homepage.bean.HomepageResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.TokenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TextToy2Fragment extends LazyFragment {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;

    private ACache mACache;
    private String lasttime;
    /**
     * Built only in initView, so every request from this fragment resends the token cached at that
     * moment and a null lasttime.
     */
    private HomepageBody body;
    /**
     * Set in onNext and read in onComplete, which expects it to hold the response to the request
     * that just finished.
     */
    private HomepageResult result;
    /**
     * Emptied with clear rather than dispose, so the same container still accepts subscriptions
     * after the view is recreated.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();



    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_text_toy;
    }

    @Override
    protected void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));



        mACache = ACache.get(getActivity());
        lasttime = null;
        body = new HomepageBody(mACache.getAsString("token"), lasttime);
    }


    @Override
    public void onDestroyView() {
        // Cancelling pending requests first keeps their callbacks from reaching loadingTip or
        // swipeTarget once the view is gone.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

        if (isVisible)
            initDate();



    }

    private void initDate() {

        RetrofitClient.getInstance(getActivity())
                .create(ApiService.class)
                .homepageData(GsonUtil.toJson(body))
                .compose(RetrofitClient.schedulersTransformer)
                .subscribe(new Observer<HomepageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                    }

                    @Override
                    public void onNext(HomepageResult homepageResult) {

                        result = homepageResult;

                    }

                    @Override
                    public void onError(Throwable e) {
                           loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
                    }

                    @Override
                    public void onComplete() {


                        // Runs on every completion, before the isFirst check, so the tip always
                        // leaves the loading state.
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        // Once isFirst is set, later completions only clear the loading tip.
                        if (!isFirst) {

                            isFirst = true;
                            // Saved before the code check, so a non-200 response still updates the
                            // cached token.
                            TokenUtils.saveToken(mACache, result.getToken());

                            // isFirst is already true at this point, so if the first response is
                            // not 200, later completions set no adapter.
                            if (result.getCode() == 200) {

                                List<HomepageResult.DateBean.InformationdateBean> list = result.getDate().getInformationdate();


                                HomepageRecycleAdapter adapter = new HomepageRecycleAdapter(getActivity(), list);
                                swipeTarget.setAdapter(adapter);

                            }
                        }
                    }
                });
    }
}
