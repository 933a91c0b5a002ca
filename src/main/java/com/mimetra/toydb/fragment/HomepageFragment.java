/*
 * Shows the home page: a list of information items whose header holds a banner slider and four
 * topic entries, with pull-to-refresh and load-more paging. initView builds the presenter and asks
 * for the first page; results come back through the public returnHomepageData and the three tip
 * methods. index_list_lasttime is the paging cursor shared by every request path. null means a
 * fresh first page, so the adapter and header are rebuilt; a value means the response is appended
 * to the current list. The refresh and load-more listeners are only registered inside
 * returnHomepageData, so paging gestures work only after a response has arrived.
 */
package com.mimetra.toydb.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.activity.FirmActivity;
import com.mimetra.toydb.activity.SpecialInfoActivity;
import com.mimetra.toydb.activity.SpecialListActivity;
import com.mimetra.toydb.activity.ToyBulletinActivity;
import com.mimetra.toydb.activity.ToyInfoActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.adapter.HomepageRecycleAdapter;
import com.mimetra.toydb.bean.MessageEvent;
import com.mimetra.toydb.bean.NotificationBean;
import com.mimetra.toydb.model.homepage.bean.HomepageBody;
import com.mimetra.toydb.model.homepage.bean.HomepageResult;
import com.mimetra.toydb.presenter.homepage.HomepagePresenter;
import com.mimetra.toydb.presenter.homepage.impl.HomepagePresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.AndroidToJs;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.Logger;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomepageFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    SliderLayout sliderLayout;
    PagerIndicator indicator;
    LinearLayout homepage_top_image1Click;
    LinearLayout homepage_top_image2Click;
    LinearLayout homepage_top_image3Click;
    LinearLayout homepage_top_image4Click;
    TextView homepage_title_1;
    TextView homepage_title_2;
    TextView homepage_title_3;
    TextView homepage_title_4;
    ImageView homepage_image_1;
    ImageView homepage_image_2;
    ImageView homepage_image_3;
    ImageView homepage_image_4;
    LinearLayout homepage_more;
    HomepageRecycleAdapter adapter;

    HomepagePresenter presenter;
    Unbinder unbinder;
    private ACache mACache;
    /**
     * Paging cursor: the createTime of the last loaded item, or null for a first page. It must be
     * set before each request, because returnHomepageData reads it to decide between rebuilding
     * and appending.
     */
    private String index_list_lasttime;
    /**
     * Backs the adapter and the item click handler. Load-more appends into this same list, so the
     * adapter sees new rows after notifyDataSetChanged.
     */
    private List<HomepageResult.DateBean.InformationdateBean> informationdateBeans;
    private AndroidToJs androidToJs;
    private String webId;

    private static final String TAG = "===HomepageFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
        // The presenter is given this fragment; returnHomepageData and the tip methods are the
        // entry points through which its results come back.
        presenter = new HomepagePresenterImpl(this);
        mACache = ACache.get(getActivity());
        index_list_lasttime = null;
        HomepageBody body = new HomepageBody(mACache.getAsString("token"), index_list_lasttime);
        // The initial request uses a null cursor. The second argument is true here and in
        // reloading, and false in refresh and load-more.
        presenter.loadHomepageData(GsonUtil.toJson(body), true);

        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {          //重新加载 .重新请求数据，如从网络加载。
                // Resetting the cursor makes the reload response go through the first-page branch,
                // which rebuilds the list and header.
                if (presenter != null) {
                    loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);    //重设加载状态为正在加载
                    index_list_lasttime = null;
                    presenter.loadHomepageData(GsonUtil.toJson(new HomepageBody(mACache.getAsString("token"), null)), true);      //从网络加载数据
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
     * A null result is ignored entirely. Otherwise the token is stored for any code, code 200
     * either rebuilds or appends depending on the cursor, and code 500 opens the login dialog.
     */
    public void returnHomepageData(HomepageResult homepageResult) {

        if(homepageResult !=null){
            // The token is saved before the code is checked, so even an error response refreshes
            // the cached token.
            TokenUtils.saveToken(mACache, homepageResult.getToken());
            HomepageResult.DateBean date = homepageResult.getDate();
            if(homepageResult.getCode() == 200){

                // The categories and hot searches are stored on every 200 response, for first
                // pages and load-more alike.
                saveVideoTitle(date.get_class());

                MySingle.getApplication().setHotSearchBeans(date.getHotsearch());

                // A null cursor marks a first page, which comes from initView, reloading or
                // onRefresh.
                if (index_list_lasttime == null) {

                    swipeToLoadLayout.setRefreshing(false);

                    initNewMessage( homepageResult.getNotification());

                    informationdateBeans = date.getInformationdate();

                    // An empty first page shows the empty state and returns early. That return
                    // also skips the listener registration at the end of this method.
                    if (informationdateBeans == null || informationdateBeans.size() == 0) {
                        // 没有数据，显示空状态
                        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
                        return;
                    }
                    // Each first page gets a new adapter over the new list, and the header below
                    // is rebuilt along with it.
                    adapter = new HomepageRecycleAdapter(getActivity(), informationdateBeans);

                    // Stops the previous header's slider timer before a new header with a new
                    // slider is inflated.
                    if (sliderLayout != null) {
                        sliderLayout.stopAutoCycle();
                    }
                    View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.homepage_top, null);
                    initHeaderView(headerView, date);
                    adapter.setHeaderView(headerView);
                    // position is used directly as an index into informationdateBeans, so the
                    // adapter must report data positions, not row positions that count the header.
                    adapter.setOnItemClickListener(new HomepageRecycleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(getActivity(), DetailInfoActivity.class);
                            intent.putExtra("id", informationdateBeans.get(position).get_id());
                            intent.putExtra("image", informationdateBeans.get(position).getImg());
                            System.out.println("ID是" + informationdateBeans.get(position).get_id());
                            startActivity(intent);
                        }
                    });
                    swipeTarget.setAdapter(adapter);
                } else {
                    // Load-more branch: the spinner is stopped first. An empty page only shows a
                    // toast; otherwise the items are appended, so 10 loaded items plus a page of
                    // 10 gives 20, and the next cursor comes from item 20.
                    swipeToLoadLayout.setLoadingMore(false);
                    if (date.getInformationdate().size()==0){
                        ToastUtils.getBottomToast(getActivity(),getString(R.string.not_data));
                    }else {
                        informationdateBeans.addAll(date.getInformationdate());
                        adapter.notifyDataSetChanged();
                    }
                }


            }else if (homepageResult.getCode() == 500){
                // Code 500 opens the login dialog. Other codes only store the token and clear the
                // refreshing and loading-more states.
                new LoginDialog(getActivity()).show();
            }
            // The 200 branches stop their own spinner, so any other code clears both spinners here
            // to keep neither stuck on.
            if (homepageResult.getCode() != 200) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }


            // Runs on every non-null response; setting the same listener again just replaces it.
            swipeToLoadLayout.setOnRefreshListener(this);
            swipeToLoadLayout.setOnLoadMoreListener(this);


        }

    }

    /**
     * 保存当前最新的Title
     */
    private void saveVideoTitle(List<String> aClass) {
        if(aClass == null || aClass.size() == 0){
            return;
        }
        StringBuilder temailString = new StringBuilder();

        for (String s : aClass){
            temailString.append(s);
            temailString.append("#");
        }

        String assString = mACache.getAsString("videoTitle");

        if(assString != null && assString.equals(temailString.toString())){

        }else{
            // 保存最新党的title
            mACache.put("videoTitle",temailString.toString());
        }

    }

    /**
     * 初始化新的消息
     * @param notification
     */
    private void initNewMessage(NotificationBean notification) {
        // Sums the four unread counts; for example 2 comments, 0 fans, 1 message and 0 likes posts
        // a MessageEvent of 3. A total of zero posts nothing, so EventBus subscribers are not told
        // anything for that response.
        Logger.e(notification.toString());
        int comment = notification.getComment();
        int fans = notification.getFans();
        int message = notification.getMessage();
        int zan = notification.getZan();
        int newMessage = comment + fans + message + zan;
        if(newMessage > 0){
            EventBus.getDefault().post(new MessageEvent(newMessage));
        }
    }

    /**
     * These three setters map presenter progress onto LoadingTip states: loading, finish and
     * serverError.
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }
    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }
    public void showNetErrot(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.serverError);
    }

    /**
     * 初始化轮播和布局
     */
    private void initHeaderView(View view, HomepageResult.DateBean date) {

        sliderLayout = (SliderLayout) view.findViewById(R.id.turn_image);
        indicator = (PagerIndicator) view.findViewById(R.id.turn_indicator);
        homepage_more = (LinearLayout) view.findViewById(R.id.btn_homepage_more);
        homepage_title_1 = (TextView) view.findViewById(R.id.homepage_title_1);
        homepage_title_2 = (TextView) view.findViewById(R.id.homepage_title_2);
        homepage_title_3 = (TextView) view.findViewById(R.id.homepage_title_3);
        homepage_title_4 = (TextView) view.findViewById(R.id.homepage_title_4);
        homepage_image_1 = (ImageView) view.findViewById(R.id.homepage_image_1);
        homepage_image_2 = (ImageView) view.findViewById(R.id.homepage_image_2);
        homepage_image_3 = (ImageView) view.findViewById(R.id.homepage_image_3);
        homepage_image_4 = (ImageView) view.findViewById(R.id.homepage_image_4);
        homepage_top_image1Click = (LinearLayout) view.findViewById(R.id.homepage_top_image1Click);
        homepage_top_image2Click = (LinearLayout) view.findViewById(R.id.homepage_top_image2Click);
        homepage_top_image3Click = (LinearLayout) view.findViewById(R.id.homepage_top_image3Click);
        homepage_top_image4Click = (LinearLayout) view.findViewById(R.id.homepage_top_image4Click);

        List<HomepageResult.DateBean.BannerdateBean> bannerdateBeans = date.getBannerdate();
        List<HomepageResult.DateBean.TopicdateBean> topicdateBeans = date.getTopicdate();
        //加载轮播图
        addImageSliderLayout(bannerdateBeans);

        addTopicView(topicdateBeans);

    }

    /**
     * Uses only the first topicdate entry and reads indexes 0 to 3 of its topic list, so that list
     * needs at least four items. An absent or empty topicdate leaves the header's titles, images
     * and clicks unset.
     */
    private void addTopicView(List<HomepageResult.DateBean.TopicdateBean> topicdateBeans) {
        if (topicdateBeans == null || topicdateBeans.size() ==0){
            return;
        }
        List<HomepageResult.DateBean.TopicdateBean.TopicBean> topicBeans = topicdateBeans.get(0).getTopic();
        // The titles and urls are final so the click listeners below can capture them.
        final String title1 = topicBeans.get(0).getHomepagetitle();
        final String title2 = topicBeans.get(1).getHomepagetitle();
        final String title3 = topicBeans.get(2).getHomepagetitle();
        final String title4 = topicBeans.get(3).getHomepagetitle();
        final String url1 = topicBeans.get(0).getUrl();
        final String url2 = topicBeans.get(1).getUrl();
        final String url3 = topicBeans.get(2).getUrl();
        final String url4 = topicBeans.get(3).getUrl();
        homepage_title_1.setText(title1);
        homepage_title_2.setText(title2);
        homepage_title_3.setText(title3);
        homepage_title_4.setText(title4);
        ImageUtil.loadImage(getActivity(),topicBeans.get(0).getHomepageimg(),homepage_image_1,0);
        ImageUtil.loadImage(getActivity(),topicBeans.get(1).getHomepageimg(),homepage_image_2,0);
        ImageUtil.loadImage(getActivity(),topicBeans.get(2).getHomepageimg(),homepage_image_3,0);
        ImageUtil.loadImage(getActivity(),topicBeans.get(3).getHomepageimg(),homepage_image_4,0);


        //更多点击
        homepage_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SpecialListActivity.class));
            }
        });

        //专栏单击
        homepage_top_image1Click.setOnClickListener(new View.OnClickListener() {
            // The first two entries open ToyBulletinActivity with type 2 and type 1 respectively.
            // The last two open SpecialInfoActivity with their title and url.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ToyBulletinActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("title",title1);
                startActivity(intent);
            }
        });
        homepage_top_image2Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ToyBulletinActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("title",title2);
                startActivity(intent);
            }
        });
        homepage_top_image3Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecialInfoActivity.class);
                intent.putExtra("title", title3);
                intent.putExtra("url", url3);
                startActivity(intent);
            }
        });
        homepage_top_image4Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SpecialInfoActivity.class);
                intent.putExtra("title", title4);
                intent.putExtra("url", url4);
                startActivity(intent);
            }
        });
    }


    //轮播图数据
    private void addImageSliderLayout(final List<HomepageResult.DateBean.BannerdateBean> bannerdateBeans) {

        int size = bannerdateBeans.size();

        sliderLayout.setCustomIndicator(indicator);
        for (int i = 0; i < size; i++) {
            // Each iteration captures its own final position, so every slider's click refers to
            // its own banner.
            final int position = i;
            DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
            defaultSliderView
                    .image(bannerdateBeans.get(i).getImg())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop);
            defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    String id = bannerdateBeans.get(position).get_id();

                    HomepageResult.DateBean.BannerdateBean.ContactBean contact = bannerdateBeans.get(position).getContact();
                    String status = contact.getType();
                    webId = contact.getContactId();

                    // Dispatches on the contact type. "toy", "promotion" and "factory" open their
                    // screens with the contact id. "information" opens the detail screen together
                    // with the banner image. "topic" and "http" treat the contact id as a URL and
                    // open it with ACTION_VIEW. Any other type does nothing.
                    switch (status){
                        case "toy":
                            startActivity(new Intent(getActivity(), ToyInfoActivity.class).putExtra("id",contact.getContactId()));
                            break;
                        case "promotion":
                            startActivity(new Intent(getActivity(), DiscountsInfoActivity.class).putExtra("id",contact.getContactId()));
                            break;
                        case "factory":
                            startActivity(new Intent(getActivity(), FirmActivity.class).putExtra("id",contact.getContactId()));
                            break;
                        case "information":
                            Intent intent = new Intent(getActivity(), DetailInfoActivity.class);
                            intent.putExtra("id", contact.getContactId());
                            intent.putExtra("image", bannerdateBeans.get(position).getImg());
                            System.out.println("ID是" + contact.getContactId());
                            startActivity(intent);
                            break;
                        case "topic":
                        case "http":
                            String url = contact.getContactId();
                            Uri uri = Uri.parse(url);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(intent1);
                            break;
                        default:
                            break;
                    }
                }
            });
            sliderLayout.addSlider(defaultSliderView);
        }

        sliderLayout.setDuration(3000);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        index_list_lasttime = null;
        presenter.loadHomepageData(GsonUtil.toJson(new HomepageBody(mACache.getAsString("token"), null)),false);
    }

    @Override
    public void onLoadMore() {
        if (informationdateBeans == null || informationdateBeans.size() ==0){
            swipeToLoadLayout.setLoadingMore(false);
        }else {
            index_list_lasttime = informationdateBeans.get(informationdateBeans.size()-1).getCreateTime();
            Log.e(TAG, index_list_lasttime);
            presenter.loadHomepageData(GsonUtil.toJson(new HomepageBody(mACache.getAsString("token"),index_list_lasttime)),false);
        }

    }

}
