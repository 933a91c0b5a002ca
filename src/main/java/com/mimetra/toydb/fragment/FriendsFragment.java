/*
 * Shows a paged feed of moments, with a horizontal strip of recommended users in the list header,
 * and handles liking, following, unfollowing, deleting and opening each moment. It builds a
 * FriendsPresenterImpl and a RecommendPresenterImpl with itself, and public methods such as
 * returnData, initHeardView, zanSuccess and cancelAttenSuccess take the result beans of those
 * requests. Each of those result methods first saves the returned token into the ACache and then
 * acts on code 200; 403 and 500 replies are handled in some of them. The momentsBeans and
 * contentBeanList lists are kept index-aligned. The views and counters of the row last clicked are
 * held in fields so that later replies and EventBus CountChangeEvents can update that row in
 * place.
 */
package com.mimetra.toydb.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.PersonPageActivity;
import com.mimetra.toydb.activity.PublishActivity;
import com.mimetra.toydb.activity.ToyInfoActivity;
import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.activity.friends.DetailFriActivity;
import com.mimetra.toydb.activity.friends.DiscussFriActivity;
import com.mimetra.toydb.activity.friends.MomentAndPicFriActivity;
import com.mimetra.toydb.activity.friends.MomentFriActivity;
import com.mimetra.toydb.activity.friends.ToyFriActivity;
import com.mimetra.toydb.activity.friends.VideoFriActivity;
import com.mimetra.toydb.adapter.friends.FriendsRecycleAdapter;
import com.mimetra.toydb.adapter.friends.FriendsTopRecycleAdapter;
import com.mimetra.toydb.bean.ContentBean;
import com.mimetra.toydb.bean.CountChangeEvent;
import com.mimetra.toydb.bean.DeleteMomentBody;
import com.mimetra.toydb.bean.DeleteMomentResult;
import com.mimetra.toydb.bean.MessageEvent;
import com.mimetra.toydb.bean.NotificationBean;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.model.bean.AttentionBody;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.bean.ZanBody;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.friends.bean.FriendsListBody;
import com.mimetra.toydb.model.friends.bean.FriendsListResult;
import com.mimetra.toydb.model.recommend.bean.RecommendBody;
import com.mimetra.toydb.model.recommend.bean.RecommendResult;
import com.mimetra.toydb.presenter.friends.FriendsPresenter;
import com.mimetra.toydb.presenter.friends.impl.FriendsPresenterImpl;
import com.mimetra.toydb.presenter.recommend.RecommendPresoenter;
import com.mimetra.toydb.presenter.recommend.impl.RecommendPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.Logger;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, FriendsRecycleAdapter.OnItemClickListener, FriendsRecycleAdapter.OnZanClickListener,
        FriendsRecycleAdapter.OnPersonClickListener, FriendsRecycleAdapter.OnCancelAttenClickListtener, FriendsRecycleAdapter.OnAllItemClickListener {


    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.attention_recyclerView)
    RecyclerView attentionRecyclerView;
    @BindView(R.id.image_err)
    ImageView imageErr;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;

    private ACache mACache;
    private FriendsPresenter presenter;
    private RecommendPresoenter presoenter;
    private FriendsRecycleAdapter adapter;
    /**
     * Request body of the latest feed load; rebuilt before every load so it carries the current
     * token and paging cursor.
     */
    FriendsListBody body;
    /**
     * Parsed content of each moment, at the same index as its entry in momentsBeans; every add or
     * remove is done on both lists together.
     */
    private List<ContentBean> contentBeanList;
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the createTime of the last
     * loaded moment. returnData reads it to decide between replacing the list and appending to it.
     */
    private String lasttime;
    private static final String TAG = "MyFriendsFragment";
    TextView cancel_text;
    private List<FriendsListResult.DateBean.MomentsBean> momentsBeans;
    /**
     * Ids of moments the user has liked; zanClick sends no request for an id already in this list.
     */
    private ArrayList<String> zanList;
    /**
     * Follow button last clicked in the header strip, kept so returnAttenData can restyle that
     * same view.
     */
    TextView attention;
    private RecommendResult.DateBean date;
    /**
     * True once a follow was cancelled; only counts for the author in canceledAuthorId. onRefresh
     * sets it back to false.
     */
    private boolean isCanceled = false;
    /**
     * Author of the row at item_position when a type 2 CountChangeEvent arrived.
     */
    private String canceledAuthorId;
    private AlertDialog cancelAttentionDialog;
    /**
     * Row index of the moment whose dialog cancelAttenClick opened; the delete click and
     * deleteMomentSuccess both use it.
     */
    private int delete_position;
    private FriendsListResult.DateBean resultDate;
    /**
     * Row whose like request is pending, read by zanSuccess to record the liked id.
     */
    int mPosition;
    TextView text_zan;
    TextView zan_count;
    private int discussCount = 0;
    /**
     * Cached like count of the row at item_position. Zero means not read yet, so zanClick and
     * onAllItemClick seed it again from the view or the bean.
     */
    private int zanCount = 0;
    /**
     * Last row passed to zanClick or onAllItemClick. getChange applies its events to this row, and
     * a click on a different row resets the cached counters.
     */
    private int item_position;
    private TextView discuss_count;
    private TextView zanPic;
    private TextView zans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);

        // Binding must come before initData, which uses loadingTip and swipeToLoadLayout at once.
        unbinder = ButterKnife.bind(this, view);
        // onCreateView can run again for the same instance while registration lasts until
        // onDestroy, and EventBus throws if a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        return view;
    }

    /**
     * 获取推荐数据
     */
    private void initAttention() {
        // Called from initHeaderView each time the feed adapter is rebuilt, so the recommendation
        // strip reloads on every first page and refresh.
        presoenter = new RecommendPresenterImpl(this);
        mACache = ACache.get(getActivity());
        RecommendBody body = new RecommendBody(TokenUtils.getToken(mACache));
        presoenter.loadRecommend(GsonUtil.toJson(body));
    }

    /**
     * Fills the header's horizontal strip with recommended users. attentionRecyclerView already
     * points at the header's list here, because initHeaderView reassigned it. An empty or missing
     * recommend list returns before any adapter is set, so the strip stays blank.
     */
    public void initHeardView(RecommendResult result) {
        TokenUtils.saveToken(mACache, result.getToken());

        if (result.getCode() == 200) {
            // 0 is LinearLayoutManager.HORIZONTAL, so recommendations scroll sideways.
            attentionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
            List<RecommendResult.DateBean.RecommendBean> recommend = result.getDate().getRecommend();
            if (recommend == null || recommend.size() == 0) {
                return;
            }
            FriendsTopRecycleAdapter adapter = new FriendsTopRecycleAdapter(getActivity(), recommend);
            attentionRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new FriendsTopRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The clicked view is the follow button itself. A button already showing the
                    // isAttention text sends nothing, so repeat clicks after a successful follow
                    // are ignored.
                    attention = (TextView) view;
                    String text = attention.getText().toString();
                    if (!text.equals(getString(R.string.isAttention))) {
                        AttentionBody body = new AttentionBody(TokenUtils.getToken(mACache), recommend.get(position).get_id());
                        presoenter.loadAttention(GsonUtil.toJson(body));
                    }
                }
            });
            adapter.setOnPersonClickListener(new FriendsTopRecycleAdapter.OnPersonClickListener() {
                @Override
                public void onPersonClick(View view, int position) {
                    startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", recommend.get(position).get_id()));
                }
            });
        } else if (result.getCode() == 500) {
            new LoginDialog(getActivity()).show();
        }
    }

    /**
     * On 200, shows the server message and turns the button saved in attention into its followed
     * look: isAttention text, gray circle border, white text.
     */
    public void returnAttenData(AttentionResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
            attention.setText(getString(R.string.isAttention));
            attention.setBackgroundResource(R.drawable.border_gray_circle);
            attention.setTextColor(getResources().getColor(R.color.white));
        } else if (result.getCode() == 500) {
            new LoginDialog(getActivity()).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 初始化数据
     */
    private void initData() {
        presenter = new FriendsPresenterImpl(this);
        mACache = ACache.get(getActivity());
        lasttime = null;

        body = new FriendsListBody(TokenUtils.getToken(mACache), lasttime);
        presenter.loadFriendsList(GsonUtil.toJson(body),true);

        // The reload action on the error tip restarts from the first page, like a pull-to-refresh,
        // but also sets the tip back to loading.
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                lasttime = null;
                body = new FriendsListBody(TokenUtils.getToken(mACache), lasttime);
                presenter.loadFriendsList(GsonUtil.toJson(body),true);

            }

            @Override
            public void reUpload() {

            }

            @Override
            public void onBack() {

            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Handles one page of the feed. The value of lasttime at reply time tells whether this page
     * starts a new list or extends the current one.
     */
    public void returnData(FriendsListResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            resultDate = result.getDate();
            // First page or refresh: stops the refresh spinner, forwards the notification counts,
            // and replaces the lists instead of adding to them.
            if (lasttime == null) {
                //刷新UI
                swipeToLoadLayout.setRefreshing(false);
                initNewMessage(result.getNotification());


                momentsBeans = resultDate.getMoments();
                zanList = resultDate.getZanlist();
                // Counters cached for the old rows would be wrong for the new list, so they start
                // again from zero.
                zanCount = 0;
                discussCount = 0;


                // With no moments the error image shows and the adapter is removed, so rows from
                // an earlier list do not stay on screen.
                if (momentsBeans == null || momentsBeans.size() == 0) {
                    imageErr.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(null);
                } else {
                    imageErr.setVisibility(View.GONE);
                    initView();
                }
            } else {
                // Next page: new liked ids and moments are appended to the lists the adapter
                // already holds, then the adapter is notified.
                swipeToLoadLayout.setLoadingMore(false);
                List<FriendsListResult.DateBean.MomentsBean> beans = resultDate.getMoments();
                List<String> zanlist = resultDate.getZanlist();
                if (zanlist != null && zanlist.size() != 0) {
                    zanList.addAll(zanlist);
                }
                if (beans == null || beans.size() == 0) {
                    ToastUtils.getBottomToast(getActivity(), getString(R.string.not_data));
                } else {
                    // Each new moment is parsed and added to contentBeanList in the same order, so
                    // both lists stay aligned by index.
                    for (FriendsListResult.DateBean.MomentsBean value : beans) {
                        ContentBean contentBean = getContentBean(value.getContent());
                        contentBeanList.add(contentBean);
                    }
                    momentsBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Any non-200 code stops both spinners, so the swipe layout never stays stuck loading.
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }

        // Checked apart from the 200 branch: 403 shows the server message and 500 opens the login
        // dialog.
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMesssage());
        } else if (result.getCode() == 500) {
            new LoginDialog(getActivity()).show();
        }


    }

    /**
     * Adds the comment, fans, message and like counts and posts their total. Counts 2, 1, 0 and 3
     * post a MessageEvent of 6; a total of 0 posts nothing.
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

    /**
     * 获取数据，为适配器添加数据做准备
     */
    private void initView() {
        // Builds the parsed list from scratch for the current momentsBeans, then hands both lists
        // and zanList to a new adapter.
        contentBeanList = new ArrayList<>();
        for (FriendsListResult.DateBean.MomentsBean value : momentsBeans) {
            ContentBean contentBean = getContentBean(value.getContent());
            contentBeanList.add(contentBean);
        }
        adapter = new FriendsRecycleAdapter(getActivity(), contentBeanList, momentsBeans, zanList);

        // The header layout is inflated without a parent; its recommendation list is wired up in
        // initHeaderView before the header is attached.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.friend7, null);
        initHeaderView(headerView);
        adapter.setHeaderView(headerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnZanClickListener(this);
        adapter.setOnPersonClickListener(this);
        adapter.setOnCancelAttenClickListtener(this);
        adapter.setOnAllItemClickListener(this);

    }

    private void initHeaderView(View headerView) {
        // Points the field at the header's own RecyclerView, so initHeardView fills the list
        // inside the header.
        attentionRecyclerView = (RecyclerView) headerView.findViewById(R.id.attention_recyclerView);
        initAttention();
    }

    private void addImageSliderLayout(List<RecommendResult.DateBean.RecommendBean> date) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void smoothGoTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }

    }

    /**
     * Turns the JSON content string of one moment into a ContentBean chosen by its type field. For
     * {"type":3,"id":"a","content":"b","title":"c","url":"d"} the bean gets type 3 plus id,
     * content, title and url. Type 4 reads only the images array, types 0 to 2 read img in place
     * of url, and any other type sets only the type.
     */
    private ContentBean getContentBean(String str) {
        ContentBean bean = new ContentBean();
        Log.e(TAG, str);
        JSONObject object;
        try {
            object = new JSONObject(str);
            int type = object.getInt("type");
            bean.setType(type);
            switch (type) {
                case 4://图片集
                    List<String> list = new ArrayList<>();
                    JSONArray array = object.getJSONArray("images");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    bean.setImages(list);
                    break;
                case 3://视频
                    bean.setId(object.getString("id"));
                    bean.setContent(object.getString("content"));
                    bean.setTitle(object.getString("title"));
                    bean.setUrl(object.getString("url"));
                    break;
                case 2://玩具
                case 1:
                case 0:
                    bean.setId(object.getString("id"));
                    bean.setContent(object.getString("content"));
                    bean.setTitle(object.getString("title"));
                    bean.setImg(object.getString("img"));
                    break;
                default:
                    break;

            }
        } catch (JSONException e) {
            Log.e(TAG, "朋友圈解析异常");
            e.printStackTrace();
        }
        return bean;
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), PublishActivity.class));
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

    public void error(String msg) {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
        Log.e(TAG, msg);
    }

    /**
     * Clears the cancelled-follow flag and reloads from the first page; returnData sees the null
     * cursor and replaces the list.
     */
    @Override
    public void onRefresh() {
        isCanceled = false;
        lasttime = null;
        body = new FriendsListBody(TokenUtils.getToken(mACache), lasttime);
        presenter.loadFriendsList(GsonUtil.toJson(body),false);
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no cursor to page from, so the spinner is just stopped.
        if (momentsBeans == null || momentsBeans.size() == 0) {
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            // Uses the createTime of the last moment as the cursor: with 10 moments loaded, index
            // 9 supplies it, and returnData appends the reply.
            lasttime = momentsBeans.get(momentsBeans.size() - 1).getCreateTime();
            body = new FriendsListBody(TokenUtils.getToken(mACache), lasttime);
            presenter.loadFriendsList(GsonUtil.toJson(body),false);

        }
    }

    @Override
    public void itemClick(View view, int position) {
        // Opens the item linked inside a moment, choosing the screen by its parsed type: 0 detail,
        // 1 discounts, 2 toy, 3 video, 5 moment. The id and image are passed as extras.
        int type = contentBeanList.get(position).getType();
        String id = contentBeanList.get(position).getId();
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("image", contentBeanList.get(position).getImg());
        switch (type) {

            case 0:
                intent.setClass(getActivity(), DetailInfoActivity.class);
                break;

            case 1:
                intent.setClass(getActivity(), DiscountsInfoActivity.class);
                break;

            case 2:
                intent.setClass(getActivity(), ToyInfoActivity.class);
                break;

            case 3:
                intent.setClass(getActivity(), VideoActivity.class);
                break;

            case 5:
                intent.setClass(getActivity(), MomentFriActivity.class);
                break;
        }

        startActivity(intent);
    }

    @Override
    public void zanClick(View view, int position) {
        // Moving to another row drops the cached like count so it is read again from that row's
        // view.
        if (item_position != position) {
            zanCount = 0;
        }
        item_position = position;
        String content_id = momentsBeans.get(position).get_id();
        // The request goes out only for moments not yet liked, so liking the same moment twice
        // sends nothing.
        if (!zanList.contains(content_id)) {

            // The clicked view is the like layout: child 0 is the like icon text and child 1 the
            // count text. Both are saved for zanSuccess.
            LinearLayout ll = (LinearLayout) view;
            text_zan = (TextView) ll.getChildAt(0);
            zan_count = (TextView) ll.getChildAt(1);
            if (zanCount == 0) {
                // Seeded from the displayed text: if it shows "7", zanCount becomes 7 and a
                // successful like shows 8.
                zanCount = Integer.valueOf(zan_count.getText().toString());
            }

            mPosition = position;


            String text = momentsBeans.get(position).getText();
            // A moment without text sends an empty string in the like body instead of null.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }

            // The body names the moment's author, the "moment" kind, the moment id and its text.
            ZanBody body = new ZanBody(TokenUtils.getToken(mACache), momentsBeans.get(position).getAuthor().get_id(), "moment", content_id, text);
            presenter.loadPostZan(GsonUtil.toJson(body));
        }


    }

    /**
     * On 200, records the liked id, switches the saved icon to the solid yellow form and shows the
     * count plus one.
     */
    public void zanSuccess(ZanResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        int code = result.getCode();
        if (code == 200) {
            zanList.add(momentsBeans.get(mPosition).get_id());

            text_zan.setText(getString(R.string.zan_solid));
            text_zan.setTextColor(getResources().getColor(R.color.yellow));
            zanCount++;
            zan_count.setText(String.valueOf(zanCount));


        }

        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
        }

    }


    @Override
    public void personClick(View view, int position) {
        String author_id = momentsBeans.get(position).getAuthor().get_id();
        Gson gson = new Gson();
        // Compares the author with the user stored as JSON under "userInfo": the user's own
        // moments open PersonPageActivity, others open PersonActivity with the author id.
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        String user_id = userInfo.getId();


        if (author_id.equals(user_id)) {
            startActivity(new Intent(getActivity(), PersonPageActivity.class));
        } else {
            startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", author_id));
        }


    }

    @Override
    public void cancelAttenClick(View view, int position) {
        // Saved for the dialog's delete action and for deleteMomentSuccess, which remove this same
        // row.
        delete_position = position;
        String author_id = momentsBeans.get(position).getAuthor().get_id();
        Gson gson = new Gson();
        LoginInfo.DateBean userInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        String user_id = userInfo.getId();


        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.unfollow_window, null);
        TextView username = (TextView) view1.findViewById(R.id.dialog_userName);
        username.setText(momentsBeans.get(position).getAuthor().getNick());
        cancel_text = (TextView) view1.findViewById(R.id.dialog_cancel_attention);
        // For the user's own moment the dialog option deletes it, using delete_position, and
        // closes the dialog.
        if (author_id.equals(user_id)) {
            cancel_text.setText("删除动态");
            cancel_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteMomentBody body = new DeleteMomentBody(TokenUtils.getToken(mACache), momentsBeans.get(delete_position).get_id());
                    presenter.loadPostDeleteMoment(GsonUtil.toJson(body));
                    cancelAttentionDialog.dismiss();
                }
            });
        } else {
            // An author whose follow was already cancelled gets the cancelled label, and clicking
            // it does nothing; other authors get an unfollow request.
            final boolean canceled = isCanceled && author_id.equals(canceledAuthorId);
            if (canceled) {
                cancel_text.setText(getString(R.string.cancelAttentioned));
            } else {
                cancel_text.setText("取消关注");
            }

            cancel_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!canceled) {
                        AttentionBody body = new AttentionBody(TokenUtils.getToken(mACache), author_id);
                        presenter.loadPostCancelAtten(GsonUtil.toJson(body));
                        cancelAttentionDialog.dismiss();
                    }
                }
            });
        }

        // Kept in a field so the option's click listeners, built before the dialog exists, can
        // dismiss it.
        cancelAttentionDialog = MyDialog.showPictureDialog(getActivity(), view1);

    }

    /**
     * On 200, removes the row at delete_position from both lists so they stay aligned, resets the
     * cached counters and redraws the list.
     */
    public void deleteMomentSuccess(DeleteMomentResult result) {
        TokenUtils.saveToken(mACache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
            momentsBeans.remove(delete_position);
            contentBeanList.remove(delete_position);
            zanCount = 0;
            discussCount = 0;
            adapter.notifyDataSetChanged();
        } else if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
        }
    }

    /**
     * On 200, reloads the feed from the first page through onRefresh and shows the server message.
     */
    public void cancelAttenSuccess(AttentionResult result) {
        String token = result.getToken();
        TokenUtils.saveToken(mACache, token);
        if (result.getCode() == 200) {
            isCanceled = true;
            onRefresh();

            ToastUtils.getBottomToast(getActivity(), result.getMessage());
        }

        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(getActivity(), result.getMessage());
        }
    }

    public void attentionSuccess(AttentionResult result) {

    }

    /**
     * Opens the full moment screen. It first saves this row's comment count, like icon and like
     * count views, so getChange can update them when the detail screen posts a CountChangeEvent.
     */
    @Override
    public void onAllItemClick(View view, int position) {
        if (item_position != position) {
            discussCount = 0;
            zanCount = 0;
        }
        item_position = position;
        LinearLayout ll = (LinearLayout) view;
        discuss_count = (TextView) ll.findViewById(R.id.friends_item_discussCount);
        zanPic = (TextView) ll.findViewById(R.id.friends_item_zanPic);
        zans = (TextView) ll.findViewById(R.id.friends_item_zanCount);


        FriendsListResult.DateBean.MomentsBean momentsBean = momentsBeans.get(position);

        ContentBean contentBean = contentBeanList.get(position);
        int type = contentBean.getType();
        Intent intent = new Intent();
        // Counters still zero are seeded from the bean. For the same row clicked again, the counts
        // last set by getChange are reused.
        if (discussCount == 0) {
            discussCount = momentsBean.getComments();
        }
        if (zanCount == 0) {
            zanCount = momentsBean.getZan();
        }

        String strReceiveUser = "";

        intent.putExtra("contentBean", contentBean);
        intent.putExtra("momentsBean", momentsBean);
        intent.putExtra("zanList", zanList);
        intent.putExtra("count", discussCount);
        intent.putExtra("zanCount", zanCount);
        // True only when the cancelled follow belongs to this moment's author.
        intent.putExtra("isCanceled", isCanceled && momentsBean.getAuthor().get_id().equals(canceledAuthorId));
        intent.putExtra("receiveUser", strReceiveUser);
        // The screen is chosen by parsed type: 0 detail, 1 discussion, 2 toy, 3 video, 4 pictures,
        // 5 plain moment.
        switch (type) {

            case 0:
                intent.setClass(getActivity(), DetailFriActivity.class);
                break;

            case 1:
                intent.setClass(getActivity(), DiscussFriActivity.class);
                break;

            case 2:
                intent.setClass(getActivity(), ToyFriActivity.class);
                break;

            case 3:
                intent.setClass(getActivity(), VideoFriActivity.class);
                break;
            case 4:
                intent.setClass(getActivity(), MomentAndPicFriActivity.class);
                break;

            case 5:
                intent.setClass(getActivity(), MomentFriActivity.class);
                break;

        }
        startActivity(intent);

    }


    /**
     * Runs on the main thread and changes the row at item_position through the views saved by
     * onAllItemClick. Type 0 marks it liked, type 1 sets its comment count, and type 2 records its
     * author as unfollowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChange(CountChangeEvent event) {
        Logger.e("" + event.getType());

        int type = event.getType();
        switch (type) {
            case 0:
                zanList.add(momentsBeans.get(item_position).get_id());
                zanPic.setText(getString(R.string.zan_solid));
                zanPic.setTextColor(getResources().getColor(R.color.yellow));
                // The event's position field carries the new like count, which is shown as it
                // arrives instead of being incremented.
                zanCount = event.getPosition();
                zans.setText(String.valueOf(zanCount));
                break;
            case 1:
                discussCount = event.getPosition();
                discuss_count.setText(String.valueOf(discussCount));
                break;
            case 2:
                isCanceled = true;
                canceledAuthorId = momentsBeans.get(item_position).getAuthor().get_id();
                break;


        }
    }


    /**
     * Unregisters here rather than in onDestroyView, matching the isRegistered check in
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
