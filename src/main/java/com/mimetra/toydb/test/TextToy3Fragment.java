/*
 * Loads the homepage information list into a vertical RecyclerView whenever this lazily shown
 * fragment becomes visible. The request body is created once in initView, from the cached token
 * with lasttime left null, so every visit repeats the same request. initDate sends the body as
 * JSON and hands the response to an observer. That observer stores the result in onNext, then in
 * onComplete sets the tip to finished, saves the token and, on the first completion only, binds a
 * new adapter. Pending requests are collected in mDisposables and cleared in onDestroyView.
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

public class TextToy3Fragment extends LazyFragment {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;

    private ACache mACache;
    private String lasttime;
    /**
     * Never rebuilt after initView, so later requests carry the token read when the view was first
     * set up.
     */
    private HomepageBody body;
    /**
     * Holds the last value delivered to onNext; onComplete dereferences it to read the token, code
     * and list.
     */
    private HomepageResult result;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // Clearing before the superclass call stops any in-flight request from updating views that
        // are being torn down.
        mDisposables.clear();
        super.onDestroyView();
    }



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
    protected void onFragmentVisibleChange(boolean isVisible) {

        // Each time the fragment is shown, the same request is sent again, but only the first
        // completion changes the adapter.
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
                        // Tracked here so the request is cancelled if the view is destroyed before
                        // the response arrives.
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


                        // The tip is reset on every completion, whether or not the isFirst block
                        // below runs.
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
                        // After isFirst is set, later completions only reset the tip.
                        if (!isFirst) {

                            isFirst = true;
                            // The token is stored regardless of the response code.
                            TokenUtils.saveToken(mACache, result.getToken());

                            // A non-200 first response still leaves isFirst true, so no adapter is
                            // attached on later visits either.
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
