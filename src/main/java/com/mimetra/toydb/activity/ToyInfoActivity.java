/*
 * Shows the detail page of one toy whose id comes from the launching Intent extra "id", and lets
 * the user comment, reply, like, rate, collect, report, repost and buy. initData asks the
 * presenter for the toy, and returnToyInfo takes the loaded result. returnToyInfo stores the
 * result in resultDate and dateBean, then calls initView, initRecycleView and initListener in that
 * order, because each step relies on the one before it. User actions build JSON bodies with the
 * cached token and send them through the presenter. The public *Success methods save the returned
 * token and update the shared comment data and the open views. The isTabLayoutToScroll flag keeps
 * the tab bar and the scroll position in step without making them drive each other in a loop.
 */
package com.mimetra.toydb.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mimetra.toydb.MyView.IconTextView;
import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.MyView.ShareView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.adapter.MyExpandableListAdapter;
import com.mimetra.toydb.adapter.TableAdapter;
import com.mimetra.toydb.adapter.ToyInfoAdapter2;
import com.mimetra.toydb.adapter.ToyInfoAdapter3;
import com.mimetra.toydb.adapter.ToyInfoAdapter5;
import com.mimetra.toydb.adapter.ToyInfoAdapter6;
import com.mimetra.toydb.adapter.ToyInfoAdapter7;
import com.mimetra.toydb.adapter.ToyListAdapter8;
import com.mimetra.toydb.adapter.ToyPdfAdapter;
import com.mimetra.toydb.bean.SendMessageBody;
import com.mimetra.toydb.bean.SendMessageResult;
import com.mimetra.toydb.bean.SendReplyBody;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.model.bean.CollectBody;
import com.mimetra.toydb.model.bean.CollectResult;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.model.bean.ReportBody;
import com.mimetra.toydb.model.bean.ReportResult;
import com.mimetra.toydb.model.bean.ReprintBody;
import com.mimetra.toydb.model.bean.ReprintResult;
import com.mimetra.toydb.model.bean.ZanBody;
import com.mimetra.toydb.model.bean.ZanResult;
import com.mimetra.toydb.model.toy.bean.ToyGradeBody;
import com.mimetra.toydb.model.toy.bean.ToyGradeResult;
import com.mimetra.toydb.model.toy.bean.ToyInfoBody;
import com.mimetra.toydb.model.toy.bean.ToyInfoResult;
import com.mimetra.toydb.presenter.toy.ToyPresenter;
import com.mimetra.toydb.presenter.toy.impl.ToyPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.CopyUtil;
import com.mimetra.toydb.utils.DisplayUtil;
import com.mimetra.toydb.utils.GTMToLocal;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.MyDialog;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.utils.PermissionsUtils;
import com.mimetra.toydb.utils.SpacesItemDecoration;
import com.mimetra.toydb.utils.StarGrade;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for scroll changes on the content, touches on the scroll view,
 * clicks inside its dialogs, and the comment list's reply and like callbacks. The presenter
 * reports results through its public methods.
 */
public class ToyInfoActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener, View.OnClickListener, View.OnTouchListener,MyExpandableListAdapter.OnReplyClickListener ,MyExpandableListAdapter.OnZanClickListener{

    @BindView(R.id.firm_info_headImage)
    ImageView firmInfoHeadImage;
    @BindView(R.id.firm_info_headTitle)
    TextView firmInfoHeadTitle;
    @BindView(R.id.firm_info_headName)
    TextView firmInfoHeadName;
    @BindView(R.id.firm_info_headBrand)
    TextView firmInfoHeadBrand;
    @BindView(R.id.firm_info_headBottom)
    LinearLayout firmInfoHeadBottom;
    @BindView(R.id.firm_info_appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.firm_info_tabs)
    TabLayout firmInfoTabs;
    
    
    //context区域
    @BindView(R.id.all_star)
    LinearLayout allStar;//评分
    @BindView(R.id.table_listVIew)
    RecyclerView tableListView;//参数
    @BindView(R.id.toy_look_more2)
    TextView lookMore2;
    @BindView(R.id.toy_look_more3)
    IconTextView lookMore3;
    @BindView(R.id.look_content)
    TextView lookContent;//浏览详情
    @BindView(R.id.toy_look_click)
    LinearLayout lookClick;
    @BindView(R.id.position2_recycleView)
    RecyclerView position2RecycleView;//介绍视频
    @BindView(R.id.position3_recycleView)
    RecyclerView position3RecycleView;//相关图片
    @BindView(R.id.title1_name)
    TextView title1Name;

    /**
     * The getTop values of these section containers are the scroll targets for tab taps. They are
     * also the range boundaries that onScrollChange uses to pick the tab for the current scroll
     * position.
     */
    @BindView(R.id.position0)
    LinearLayout position0;//基本信息
    @BindView(R.id.position1)
    LinearLayout position1;//玩具简介(无)
    @BindView(R.id.position2)
    LinearLayout position2;//介绍视频
    @BindView(R.id.position3)
    LinearLayout position3;//相关图片
    @BindView(R.id.position4)
    LinearLayout position4;//热门优惠
    @BindView(R.id.position5)
    LinearLayout position5;//达人秀
    @BindView(R.id.position6)
    LinearLayout position6;//图文教程(无)
    @BindView(R.id.position7)
    LinearLayout position7;//其他信息
    @BindView(R.id.position8)
    LinearLayout position8;//您可能还喜欢
    @BindView(R.id.position9)
    LinearLayout position9;//说明书


    @BindView(R.id.toy_info_scrollView)
    NestedScrollView toyInfoScrollView;//加载显示toy信息的scrollview

    /**
     * One input serves both new comments and replies. mPosition decides which one the send button
     * posts.
     */
    @BindView(R.id.toy_info_editText)
    EditText toyInfoEditText;
    @BindView(R.id.toy_send)
    TextView toySend;
    @BindView(R.id.toy_info_discuss)
    LinearLayout toyInfoDiscuss;
    @BindView(R.id.toy_info_click)
    LinearLayout toyInfoClick;//参数点击事件
    @BindView(R.id.toy_info_more2)
    TextView toyInfoMore2;//展开收起提示文字
    @BindView(R.id.toy_info_more3)
    IconTextView toyInfoMore3;//展开收起icon

    //position7区域===========其它信息
    @BindView(R.id.position7_recycleView)
    RecyclerView position7RecycleView;

    //position8区域===========您可能还喜欢
    @BindView(R.id.position8_recycleView)
    RecyclerView position8RecycleView;

    ToyInfoAdapter2 adapter2;
    ToyInfoAdapter3 adapter3;
    //position9区域===========说明书
    @BindView(R.id.position9_recycleView)
    RecyclerView position9RecyclerView;
    private ToyPdfAdapter adapter9;


    @BindView(R.id.not_discuss)
    TextView not_discuss;
    /**
     * Shows the comments, one group per comment, through adapter4. Each group is expanded right
     * after binding.
     */
    @BindView(R.id.position4_recycleView)
    ExpandableListView listView;
    ToyInfoAdapter5 adapter5;

    @BindView(R.id.position5_recycleView)
    RecyclerView position5RecycleView;
    @BindView(R.id.position6_recycleView)
    RecyclerView position6RecycleView;
    ToyInfoAdapter6 adapter6;

    //position7区域===========其它信息
    ToyInfoAdapter7 adapter7;

    ToyListAdapter8 adapter8;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    /**
     * Bound again each time the menu dialog opens, so collectSuccess and cancelCollectSuccess
     * always repaint the heart of the most recent menu.
     */
    TextView collect_heart;
    

    /**
     * Request body for the toy load. It is rebuilt on reload so that it carries the current cached
     * token.
     */
    private ToyInfoBody toyInfoBody;
    private ACache mACache;
    private ToyPresenter presenter;
    /**
     * Toy part of the last successful load. It stays null until returnToyInfo sees code 200, and
     * most click handlers read it.
     */
    private ToyInfoResult.DateBean.ToyBean resultDate;
    private ToyInfoResult.DateBean testBean;
    /**
     * Comment list plus the ids of liked comments, built from the load result. adapter4 is built
     * on this same object, so changes made here show up after notifyDataSetChanged.
     */
    private DiscussResult.DateBean dateBean;

    MyExpandableListAdapter adapter4;

    private List<ToyInfoResult.DateBean.ToyBean.ToypdfBean> toypdfBeans;
    private List<ToyInfoResult.DateBean.ToyBean.TutorialBean> tutorialBeans;
    private List<ToyInfoResult.DateBean.ToyBean.InformationBean> informationBeans;
    private List<ToyInfoResult.DateBean.ToyBean.RefToToyBean> refToToyBeans;
    /**
     * Tab index last pushed by refreshTabLayout. Scrolling inside the same section then does not
     * move the indicator again.
     */
    int lastTagIndex = 0;
    /**
     * True while a scroll comes from a tab tap; onTabSelected sets it. onTouch clears it on
     * finger-down or move, and only then does onScrollChange move the tab indicator. It starts
     * true, so scrolling before the first touch leaves the tabs alone.
     */
    boolean isTabLayoutToScroll = true;
    
    //dialog相关
    AlertDialog alertDialog;
    AlertDialog dialog;
    AlertDialog dialog_report;
    AlertDialog dialog_transpond;
    TextView text_collect;
    /**
     * Star rating picked in the rating dialog, from 1 to 5. 0 means nothing is picked, and submit
     * refuses 0. Only the cancel button resets it to 0.
     */
    int GRADE=0;
    private List<String> detailsImgs;
    LinearLayout collect;
    private DiscussResult.DateBean.CommentBean commentBean;
    private DiscussResult.DateBean.CommentBean.CommentreplyBean commentreplyBean;
    int replyPosition = -1;//当前选中的谁将被回复

    InputMethodManager im;

    /**
     * Index in dateBean's comment list of the comment being replied to, or -1 for a new top-level
     * comment. setEditText and replyClick set it. onViewClicked and sendReplySuccess read it, and
     * it keeps its value between sends.
     */
    private int mPosition = -1;

    LinearLayout start5_ll;
    LinearLayout start4_ll;
    LinearLayout start3_ll;
    LinearLayout start2_ll;
    LinearLayout start1_ll;

    IconTextView star3;
    IconTextView star5;
    IconTextView star4;
    IconTextView star2;
    IconTextView star1;
    int mWidth;
    int mHeight;
    Handler handler = new Handler();

    /**
     * State of the parameter table: true while it shows only the first three rows.
     */
    boolean isColse=true;

    LinkedHashMap<String, String> map_table;
    TableAdapter adapter_table;
    /**
     * State of the description text: true while it is capped at three lines.
     */
    boolean isClose=true;
    EditText editText;
    EditText edit_transpond;

    //标识判断是否收藏
    private boolean mark;
    private List<ToyInfoResult.DateBean.ToyBean.VideoBean> introvideos;
    private List<ToyInfoResult.DateBean.ToyBean.VideoBean> guidevideos;

    /**
     * Lets the six tabs be added only on the first successful load. A reload that calls initView
     * again would otherwise add them a second time.
     */
    private boolean isFirst = true;
    /**
     * itemZanPosition remembers which comment a like request was sent for, so zanSuccess can
     * update that entry.
     */
    boolean itemZan = false;
    int itemZanPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toy_info);
        ButterKnife.bind(this);

        // Input method manager obtained through the application singleton, used to show and hide
        // the keyboard.
        im = MySingle.getApplication().getInputMethodManager(this);
        isBack = false;

        DisplayMetrics dm =new DisplayMetrics();
        // Screen size in pixels, kept in mWidth and mHeight.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        title1Name.setText(getString(R.string.toy_info));

        // Only starts the load. The views are filled when the result arrives, not here.
        initData();
    }
    private void initData() {
        // The presenter is given this activity as its view.
        presenter =new ToyPresenterImpl(this);

        mACache = ACache.get(this);
        // The token comes from the ACache store and the toy id from the Intent extra "id". A
        // missing extra gives a null id.
        toyInfoBody= new ToyInfoBody(TokenUtils.getToken(mACache),getIntent().getStringExtra("id"));
        // The body goes out as JSON. returnToyInfo is the public entry that takes the resulting
        // ToyInfoResult.
        presenter.loadToyInfo(GsonUtil.toJson(toyInfoBody));

        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                // A retry rebuilds the body instead of reusing the old one, because the *Success
                // callbacks save fresh tokens into the cache.
                toyInfoBody= new ToyInfoBody(TokenUtils.getToken(mACache),getIntent().getStringExtra("id"));
                presenter.loadToyInfo(GsonUtil.toJson(toyInfoBody));
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void reUpload() {

            }
        });
    }

    public void returnToyInfo(ToyInfoResult result) {
        // Only code 200 fills the state and builds the page. 403 shows the server message. Any
        // other code changes nothing, so the loading tip state is left to the presenter hooks
        // below.
        if(result.getCode()==200){
            testBean = result.getDate();
            resultDate= result.getDate().getToy();
            //评论
            List<DiscussResult.DateBean.CommentBean> commentBeans = result.getDate().getToycomment();
            //点赞
            List<String> zanlist = result.getDate().getZanlist();
            // The toy's comments and like list are repacked into a DiscussResult.DateBean, the
            // type that MyExpandableListAdapter takes.
            dateBean = new DiscussResult.DateBean();
            dateBean.setComment(commentBeans);
            dateBean.setZanlist(zanlist);
            // Whether the current user has collected this toy. It decides the heart and label in
            // the menu dialog and whether a tap collects or uncollects.
            mark = result.getDate().isMark();
            // Must run after resultDate and dateBean are set, since initView and what it calls
            // read them without null checks.
            initView();
        }
        if(result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }

    }

    //基本信息
    private void initView() {
        //basicInfo部分信息图片
        ImageUtil.loadImage(this,resultDate.getToyshowimg(),firmInfoHeadImage,0);
        //信息标题
        firmInfoHeadTitle.setText(resultDate.getTitle());
        //玩具名称
        firmInfoHeadName.setText(getString(R.string.toy_name,resultDate.getName()));
        //所属厂家
        firmInfoHeadBrand.setText(getString(R.string.firm_name,resultDate.getFactory().getName()));
        // Draws the toy's rating index into the star row. gradeSuccess redraws it with the new
        // index after a rating.
        StarGrade.setStarGrade(this,allStar,resultDate.getIndex());

        // Adds six tabs, at indexes 0 to 5, whose positions onTabSelected maps to sections.
        if (isFirst){
            firmInfoTabs.addTab(firmInfoTabs.newTab().setText("参数"));
            firmInfoTabs.addTab(firmInfoTabs.newTab().setText("视频"));
            firmInfoTabs.addTab(firmInfoTabs.newTab().setText("图片"));
            firmInfoTabs.addTab(firmInfoTabs.newTab().setText("达人"));
            firmInfoTabs.addTab(firmInfoTabs.newTab().setText("教程"));
            firmInfoTabs.addTab(firmInfoTabs.newTab().setText("更多"));
            isFirst = false;
        }
        //===============参数
        List<ToyInfoResult.DateBean.ToyBean.ConfigBean> configBeans = resultDate.getConfig();
        // LinkedHashMap keeps the server's config order. Configs that repeat a key name collapse
        // into one row holding the later value: "Size","Weight","Size" gives two rows.
        map_table = new LinkedHashMap<>();
        int size = configBeans.size();
        // With 3 or fewer configs, all are shown and the toggle is hidden. With 4 or more, the
        // first 3 are shown and the toggle appears. Example: 5 configs show 3 rows at first and 5
        // after expanding.
        if(size<4){//不需要展开收起
            toyInfoClick.setVisibility(View.GONE);
            for (int i = 0; i < size; i++) {
                map_table.put(configBeans.get(i).getKeyname(), configBeans.get(i).getKeyvalue());
            }
        }else{//需要展开收起
            toyInfoClick.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                map_table.put(configBeans.get(i).getKeyname(), configBeans.get(i).getKeyvalue());
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        adapter_table = new TableAdapter(this, map_table);
        tableListView.setAdapter(adapter_table);
        tableListView.setLayoutManager(manager);
        // Nested scrolling is off, so the list lays out all its rows inside the NestedScrollView
        // and the outer view does the scrolling.
        tableListView.setNestedScrollingEnabled(false);
        tableListView.setPadding(1, 1, 1, 0);
        // The listener captures configBeans. Each tap refills map_table and installs a new
        // TableAdapter and layout manager instead of notifying the old adapter.
        toyInfoClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isColse){//点击展开
                    map_table.clear();
                    for (int i = 0; i < configBeans.size(); i++) {
                        map_table.put(configBeans.get(i).getKeyname(), configBeans.get(i).getKeyvalue());
                    }
                    LinearLayoutManager manager = new LinearLayoutManager(ToyInfoActivity.this, LinearLayout.VERTICAL, false);
                    adapter_table = new TableAdapter(ToyInfoActivity.this, map_table);
                    tableListView.setAdapter(adapter_table);
                    tableListView.setLayoutManager(manager);
                    tableListView.setPadding(1, 1, 1, 0);
                    toyInfoMore2.setText("收起");
                    toyInfoMore3.setText(R.string.fold);
                    isColse =false;
                }else{//点击收起
                    map_table.clear();
                    // Collapsing always reads indexes 0 to 2. This is only reachable when the
                    // toggle is visible, which means at least 4 configs exist.
                    for (int i = 0; i < 3; i++) {
                        map_table.put(configBeans.get(i).getKeyname(), configBeans.get(i).getKeyvalue());
                    }
                    LinearLayoutManager manager = new LinearLayoutManager(ToyInfoActivity.this, LinearLayout.VERTICAL, false);
                    adapter_table = new TableAdapter(ToyInfoActivity.this, map_table);
                    tableListView.setAdapter(adapter_table);
                    tableListView.setLayoutManager(manager);
                    tableListView.setPadding(1, 1, 1, 0);
                    toyInfoMore2.setText("展开");
                    toyInfoMore3.setText(R.string.unfold);
                    isColse =true;
                }
            }
        });

        //===============context区域

        lookContent.post(new Runnable() {
            @Override
            public void run() {
                if (lookContent.getLineCount() < 4) {
                    lookClick.setVisibility(View.GONE);
                } else {
                    lookClick.setVisibility(View.VISIBLE);
                    //浏览详情-展开收起(判断隐藏后的行数是否大于3并且是从造多少行开始隐藏)
                    lookContent.setMaxLines(3);
                }
            }
        });
        lookClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClose) {//如果是收起状态，现在做的就是展开动作
                    lookContent.setMaxLines(20);
                    lookMore2.setText("收起");
                    lookMore3.setText(R.string.fold);
                    isClose = false;
                } else {//如果是展开状态，现在做的就是收起动作
                    lookContent.setMaxLines(3);
                    lookMore2.setText("展开");
                    lookMore3.setText(R.string.unfold);
                    isClose = true;
                }
            }
        });

        // Runs only after the header is filled, since the section lists also read resultDate.
        initRecycleView();
    }

    private void initRecycleView() {
        //===============相关视频
        SpacesItemDecoration decoration1 = new SpacesItemDecoration(0,0,18,0);
        LinearLayoutManager manager0 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        position2RecycleView.setLayoutManager(manager0);
            List<ToyInfoResult.DateBean.ToyBean.VideoBean> introvideo = resultDate.getIntrovideo();
        // Kept in a field so the item click handler can map a tapped position to that video's url
        // and id.
        introvideos=introvideo;
            adapter2 = new ToyInfoAdapter2(ToyInfoActivity.this, resultDate.getIntrovideo());
            position2RecycleView.setAdapter(adapter2);
            position2RecycleView.addItemDecoration(decoration1);
        //===============相关图片
        LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        position3RecycleView.setLayoutManager(manager1);
        // Kept because the picture click handler passes the same list to PictureInfoActivity along
        // with the tapped position.
        detailsImgs =resultDate.getDetailsImg();
            adapter3 = new ToyInfoAdapter3(this, detailsImgs);
            position3RecycleView.setAdapter(adapter3);
        position3RecycleView.addItemDecoration(decoration1);

        //===============热门优惠

        if (dateBean.getComment()==null||dateBean.getComment().size()==0) {
            not_discuss.setVisibility(View.VISIBLE);
        }else {
            not_discuss.setVisibility(View.GONE);
            adapter4 = new MyExpandableListAdapter(this, dateBean);
            listView.setAdapter(adapter4);
            // Right after setAdapter nothing is expanded, so getCount equals the number of comment
            // groups. The loop then expands each one.
            int groupCount = listView.getCount();
            for (int i = 0; i < groupCount; i++) {//展开ExpandableListView
                listView.expandGroup(i);
            }
        }

        //===============达人秀
        position5RecycleView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Stored for the talent-show click handler, which reads url and id by position.
        guidevideos =resultDate.getGuidevideo();
            adapter5 = new ToyInfoAdapter5(ToyInfoActivity.this, guidevideos);
            position5RecycleView.setAdapter(adapter5);
        position5RecycleView.addItemDecoration(decoration1);
        //===============图文教程
        position6RecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
            tutorialBeans =resultDate.getTutorial();
          adapter6 = new ToyInfoAdapter6(this, tutorialBeans);
        position6RecycleView.setAdapter(adapter6);
        position6RecycleView.setNestedScrollingEnabled(false);

        //===============其他信息
        informationBeans = resultDate.getInformation();

         adapter7 = new ToyInfoAdapter7(this, informationBeans);
        position7RecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        position7RecycleView.setAdapter(adapter7);
        position7RecycleView.setNestedScrollingEnabled(false);

        //===============您可能还喜欢
        refToToyBeans = resultDate.getRefToToy();
         adapter8 = new ToyListAdapter8(this, refToToyBeans);
        position8RecycleView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        position8RecycleView.setAdapter(adapter8);
        position8RecycleView.setNestedScrollingEnabled(false);

        //===============说明书
        toypdfBeans = resultDate.getToypdf();
        // The manual section stays visible only when the toy has at least one PDF entry. Otherwise
        // the whole position9 block is hidden.
        if(toypdfBeans!=null && toypdfBeans.size()!=0){
            List<ToyInfoResult.DateBean.ToyBean.ToypdfBean> toypdf =new ArrayList<>();
            toypdf.add(new ToyInfoResult.DateBean.ToyBean.ToypdfBean());
            adapter9 = new ToyPdfAdapter(this, toypdfBeans);
            position9RecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            position9RecyclerView.setAdapter(adapter9);
            position9RecyclerView.setNestedScrollingEnabled(false);
        }else{
            position9.setVisibility(View.GONE);
        }

        // Called last because it attaches listeners only to adapters that already exist.
        initListener();
    }

    private void initListener() {
        //键盘布局监听
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //获取当前界面可视部分
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Treated as keyboard hidden when both bottoms are non-zero and oldBottom minus
                // the visible bottom minus the soft-button bar height is at most 0. Example:
                // oldBottom 2000, visible bottom 2000, bar 0 gives 0, so the bar hides. With a
                // keyboard of 800 px the visible bottom is 1200, giving 800, so the input bar
                // shows. A first layout with oldBottom 0 also takes the show branch.
                if ((bottom != 0 && oldBottom != 0) &&
                        (oldBottom - r.bottom - DisplayUtil.getSoftButtonsBarHeight(ToyInfoActivity.this) <= 0)) {
                    if (toyInfoDiscuss.getVisibility() == View.VISIBLE) {
                        toyInfoDiscuss.setVisibility(View.GONE);
                    }
                    // Clearing here discards any unsent text whenever the keyboard goes away.
                    toyInfoEditText.setText(null);
                } else {
                    toyInfoDiscuss.setVisibility(View.VISIBLE);
                    // Focus is taken so the shown bar receives the typed text.
                    toyInfoEditText.setFocusable(true);
                    toyInfoEditText.setFocusableInTouchMode(true);
                    toyInfoEditText.requestFocus();
                }
            }
        });

        toySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send button goes through onViewClicked, which checks for empty text and
                // login before posting.
                onViewClicked();
            }
        });
        //下滑列表过程中，Tab处于被选中状态
        firmInfoTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //当Tab被选中，ScrollView的回调方法不应该响应
                isTabLayoutToScroll = true;
                //滚动到对应位置
                int scrollToY = 0;

                //设置具体滚动位置
                switch (tab.getPosition()) {
                    // Tab to section: 0→position0, 1→position1, 2→position2, 3→position3,
                    // 4→position5, 5→position4, 6→position7.
                    case 0:
                        scrollToY = position0.getTop();
                        break;
                    case 1:
                        // Every tab except the first collapses the app bar, so the target section
                        // starts just under the pinned tabs.
                        setAppBarLayoutUnExpended();
                        scrollToY = position1.getTop();
                        break;
                    case 2:
                        setAppBarLayoutUnExpended();
                        scrollToY = position2.getTop();
                        break;
                    case 3:
                        setAppBarLayoutUnExpended();
                        scrollToY = position3.getTop();
                        break;
                    case 4:
                        setAppBarLayoutUnExpended();
                        scrollToY = position5.getTop();
                        break;
                    case 5:
                        setAppBarLayoutUnExpended();
                        scrollToY = position4.getTop();
                        break;
                    case 6:
                        setAppBarLayoutUnExpended();
                        scrollToY = position7.getTop();
                        break;
                    default:
                        break;
                }
                //具体滚到位置方法
                toyInfoScrollView.smoothScrollTo(0, scrollToY);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The touch listener marks scrolls as user-driven. The scroll listener below relies on
        // that flag.
        toyInfoScrollView.setOnTouchListener(this);

        toyInfoScrollView.setOnScrollChangeListener(this);
        if(adapter2!=null){
            adapter2.setOnItemClickListener(new ToyInfoAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes introvideos, the same list the adapter was built from.
                    String url = introvideos.get(position).getUrl();
                    Intent intent =new Intent(ToyInfoActivity.this,VideoActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("id",introvideos.get(position).get_id());
                    startActivity(intent);
                }
            });
        }
        if(adapter3!=null){
            adapter3.setOnItemClickListener(new ToyInfoAdapter3.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(ToyInfoActivity.this,PictureInfoActivity.class);
                    intent.putStringArrayListExtra("pic_url",(ArrayList<String>)detailsImgs);
                    intent.putExtra("position",position) ;
                    startActivity(intent);
                    // Replaces the default window animation with the app's own in/out animations
                    // for the picture viewer.
                    overridePendingTransition(R.anim.activity_in,R.anim.activity2_out);
                }
            });
        }
        if(adapter4!=null){
            adapter4.setOnReplyClickListener(new MyExpandableListAdapter.OnReplyClickListener() {
                @Override
                public void replyClick(View view, int position) {
                    // setEditText remembers the comment index and toggles the keyboard. The layout
                    // listener then shows and focuses the input bar.
                    setEditText(position);
                }
            });
            // Same logic as the activity's own zanClick, attached here when comments existed at
            // load time.
            adapter4.setOnZanClickListener(new MyExpandableListAdapter.OnZanClickListener() {
                @Override
                public void zanClick(View view, int position) {
                    //给单一的评论点赞
                    Gson gson = new Gson();
                    // The logged-in user is cached as JSON under "userInfo". When no user is
                    // stored, a login dialog opens and nothing is sent.
                    LoginInfo.DateBean mLoginInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
                    if (mLoginInfo == null) {
                        new LoginDialog(ToyInfoActivity.this).show();
                        return;
                    }
                    // Liking one's own comment is refused with a toast and no request is sent.
                    if (mLoginInfo.getId().equals(dateBean.getComment().get(position).getPublishUser().get_id())) {
                        ToastUtils.getBottomToast(ToyInfoActivity.this, "不可以给自己点赞哦");
                    } else {
                        // Remembered so zanSuccess updates the comment that was tapped, not
                        // whichever one is current when the reply arrives.
                        itemZanPosition = position;
                        itemZan = true;
                        String userID = dateBean.getComment().get(position).getPublishUser().get_id();
                        String id = dateBean.getComment().get(position).get_id();

                        // The body names the comment's author, the target kind "comment", the
                        // comment id and its text.
                        ZanBody zanBody = new ZanBody(TokenUtils.getToken(mACache), userID, "comment", id, dateBean.getComment().get(position).getCommentContent());

                        presenter.loadSendZan(GsonUtil.toJson(zanBody));
                    }
                }
            });
        }
        if(adapter5!=null){
            adapter5.setOnItemClickListener(new ToyInfoAdapter5.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    startActivity(new Intent(ToyInfoActivity.this,VideoActivity.class).
                            putExtra("url",guidevideos.get(position).getUrl()).
                            putExtra("id",guidevideos.get(position).get_id()));
                }
            });
        }
        if(adapter6!=null){
            adapter6.setOnItemClickListener(new ToyInfoAdapter6.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(ToyInfoActivity.this,TutorActivity.class);
                    intent.putExtra("id",tutorialBeans.get(position).get_id());
                    startActivity(intent);
                }
            });
        }
        if(adapter7!=null){
            adapter7.setOnItemClickListener(new ToyInfoAdapter7.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    startActivity(new Intent(ToyInfoActivity.this,DetailInfoActivity.class).
                            putExtra("id",informationBeans.get(position).get_id()).
                            putExtra("image",informationBeans.get(position).getImg()));
                }
            });
        }
        if(adapter8!=null){
            adapter8.setOnItemClickListener(new ToyListAdapter8.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A related toy opens a new ToyInfoActivity on top of this one, each with its
                    // own id extra.
                    startActivity(new Intent(ToyInfoActivity.this,ToyInfoActivity.class).
                            putExtra("id",refToToyBeans.get(position).get_id()));
                }
            });
        }
    }

    private void setEditText(int position) {
        // -1 starts a new top-level comment. Any other value makes the next send a reply to that
        // comment index.
        mPosition = position;

        // This toggles, so calling it while the keyboard is already up hides the keyboard instead.
        im.toggleSoftInputFromWindow(toyInfoEditText.getWindowToken(), 0, InputMethodManager.RESULT_SHOWN);
    }

    private void onViewClicked() {
        String str = toyInfoEditText.getText().toString();
        // Empty input only shows a toast, and no request or login check happens.
        if (TextUtils.isEmpty(str)) {
            ToastUtils.getBottomToast(ToyInfoActivity.this, getResources().getString(R.string.content_null));
        } else {

            Gson gson = new Gson();
            LoginInfo.DateBean mLoginInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
            if (mLoginInfo == null) {
                new LoginDialog(this).show();
                return;
            }
            // A new comment is built locally with the current time and user, so sendMessageSuccess
            // can insert it without reloading the list.
            if (mPosition == -1) {
                commentBean = new DiscussResult.DateBean.CommentBean();
                commentBean.setCommentContent(str);
                commentBean.setCreateTime(GTMToLocal.getCurrentDate());
                commentBean.setPublishUser(new DiscussResult.DateBean.CommentBean.PublishUserBean(mLoginInfo.getId(), mLoginInfo.getNick(), mLoginInfo.getAvatar()));
                commentBean.setReply(true);
                // Posted with target type "toy" and this toy's id. The last argument is null.
                SendMessageBody sendMessageBody = new SendMessageBody(TokenUtils.getToken(mACache), str, "toy", resultDate.get_id(), null);
                presenter.loadSendMessage(GsonUtil.toJson(sendMessageBody));
            } else {
                //点评就回复点评
                if (dateBean.getComment().get(mPosition).getPublishUser().get_id().equals(mLoginInfo.getId())) {
                    im.hideSoftInputFromWindow(toyInfoEditText.getWindowToken(), 0);
                    return;
                }
                // The reply is built locally with the comment author as target and the current
                // user as sender. sendReplySuccess inserts it at the top of that comment's
                // replies.
                commentreplyBean = new DiscussResult.DateBean.CommentBean.CommentreplyBean();
                commentreplyBean.setReplyContent(str);
                commentreplyBean.setReplyTouser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyTouserBean(dateBean.getComment().get(mPosition).getPublishUser().get_id(), dateBean.getComment().get(mPosition).getPublishUser().getNick()));
                commentreplyBean.setReplyuser(new DiscussResult.DateBean.CommentBean.CommentreplyBean.ReplyuserBean(mLoginInfo.getId(), mLoginInfo.getNick()));
                // Sent with the comment id, the reply text and the comment author's id.
                SendReplyBody sendReplyBody = new SendReplyBody(TokenUtils.getToken(mACache), dateBean.getComment().get(mPosition).get_id(), str, dateBean.getComment().get(mPosition).getPublishUser().get_id());
                presenter.loadSendReply(GsonUtil.toJson(sendReplyBody));
            }
            // Hiding the keyboard makes the layout listener hide the input bar and clear the text.
            im.hideSoftInputFromWindow(toyInfoEditText.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.all_star)
    public void onStarClicked() {
        // Each tap inflates a fresh rating dialog and rebinds the star fields to its views, so
        // setAllStar always paints the dialog on screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.toy_grade_dialog, null);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
        Button cancelBtn = view.findViewById(R.id.toy_dialog_cancel);
        Button sureBtn = view.findViewById(R.id.toy_dialog_sure);
        star1 = view.findViewById(R.id.star1);
        star2 = view.findViewById(R.id.star2);
        star3 = view.findViewById(R.id.star3);
        star4 = view.findViewById(R.id.star4);
        star5 = view.findViewById(R.id.star5);
        start1_ll = view.findViewById(R.id.start1_ll);
        start2_ll = view.findViewById(R.id.start2_ll);
        start3_ll = view.findViewById(R.id.start3_ll);
        start4_ll = view.findViewById(R.id.start4_ll);
        start5_ll = view.findViewById(R.id.start5_ll);
        // The cancel and sure buttons and all five star rows go to onClick, which tells them apart
        // by view id.
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        start1_ll.setOnClickListener(this);
        start2_ll.setOnClickListener(this);
        start3_ll.setOnClickListener(this);
        start4_ll.setOnClickListener(this);
        start5_ll.setOnClickListener(this);
    }

    /**
     * First resets all five stars to outline and icon color, then fills the first GRADE stars
     * solid yellow. GRADE 3 gives stars 1 to 3 solid and stars 4 and 5 outline. Values outside 1
     * to 5 leave all stars outlined.
     */
    private void setAllStar(int GRADE) {
        star1.setText(R.string.start_border);
        star1.setTextColor(getResources().getColor(R.color.icon_color));
        star2.setText(R.string.start_border);
        star2.setTextColor(getResources().getColor(R.color.icon_color));
        star3.setText(R.string.start_border);
        star3.setTextColor(getResources().getColor(R.color.icon_color));
        star4.setText(R.string.start_border);
        star4.setTextColor(getResources().getColor(R.color.icon_color));
        star5.setText(R.string.start_border);
        star5.setTextColor(getResources().getColor(R.color.icon_color));
        switch (GRADE) {

            case 1:
                star1.setText(R.string.start_solid);
                star1.setTextColor(getResources().getColor(R.color.yellow));
                break;
            case 2:
                star1.setText(R.string.start_solid);
                star1.setTextColor(getResources().getColor(R.color.yellow));
                star2.setText(R.string.start_solid);
                star2.setTextColor(getResources().getColor(R.color.yellow));
                break;
            case 3:
                star1.setText(R.string.start_solid);
                star1.setTextColor(getResources().getColor(R.color.yellow));
                star2.setText(R.string.start_solid);
                star2.setTextColor(getResources().getColor(R.color.yellow));
                star3.setText(R.string.start_solid);
                star3.setTextColor(getResources().getColor(R.color.yellow));
                break;
            case 4:
                star1.setText(R.string.start_solid);
                star1.setTextColor(getResources().getColor(R.color.yellow));
                star2.setText(R.string.start_solid);
                star2.setTextColor(getResources().getColor(R.color.yellow));
                star3.setText(R.string.start_solid);
                star3.setTextColor(getResources().getColor(R.color.yellow));
                star4.setText(R.string.start_solid);
                star4.setTextColor(getResources().getColor(R.color.yellow));
                break;
            case 5:
                star1.setText(R.string.start_solid);
                star1.setTextColor(getResources().getColor(R.color.yellow));
                star2.setText(R.string.start_solid);
                star2.setTextColor(getResources().getColor(R.color.yellow));
                star3.setText(R.string.start_solid);
                star3.setTextColor(getResources().getColor(R.color.yellow));
                star4.setText(R.string.start_solid);
                star4.setTextColor(getResources().getColor(R.color.yellow));
                star5.setText(R.string.start_solid);
                star5.setTextColor(getResources().getColor(R.color.yellow));
                break;
        }

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on each finger-down in the window, before the event reaches any view. The event
        // is still passed on unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // v cannot be null here because isShouldHideInput returns true only for a non-null
                // EditText.
                hideInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    private void hideInput(IBinder token) {
        // A view that is not attached has no window token, and then nothing is hidden.
        if (token != null) {
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only the vertical position decides. A tap above or below the focused EditText, at any x,
     * counts as outside. Example: field top 1800 and height 100 gives a range of 1800 to 1900, so
     * y 1850 keeps the keyboard and y 500 hides it. A y exactly on an edge counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean flag = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getY() > top && event.getY() < bottom) {
                flag = false;
            } else {
                flag = true;
            }
        }

        return flag;
    }
    private void setAppBarLayoutUnExpended() {
        // Collapses the app bar so the header image no longer takes space above the scrolled
        // section.
        appBarLayout.setExpanded(false);
    }
    @OnClick({R.id.title1_back,R.id.title1_right,
            R.id.position2_go, R.id.position3_go, R.id.position4_discounts,R.id.position4_go,
            R.id.position5_go, R.id.position6_go,R.id.position7_go,
            R.id.position8_go})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.title1_right:
                // Checks the read-storage permission through PermissionsUtils before the menu
                // opens.
                takeVideoFromHome();
                // The menu opens only after a successful load, since it needs the toy's id, title
                // and image.
                if (resultDate != null) {
                    View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window1, null);
                    // The menu dialog is kept in the dialog field. The report and repost dialogs
                    // close it when they close.
                    dialog = MyDialog.showDialog(this, contentView);
                    collect = contentView.findViewById(R.id.dialog_collect);
                    text_collect = contentView.findViewById(R.id.text_collect);
                    collect_heart = contentView.findViewById(R.id.collect_heart);
                    // mark chooses between the uncollect label with the red heart and the collect
                    // label with the plain heart.
                    if (mark) {//说明收藏过了
                        text_collect.setText(getString(R.string.collect_not));
                        collect_heart.setText(R.string.collect_heart_red);
                        collect_heart.setTextColor(getResources().getColor(R.color.blood_red));
                    } else {
                        text_collect.setText(getString(R.string.collect));
                        collect_heart.setText(R.string.collect_heart);
                        collect_heart.setTextColor(getResources().getColor(R.color.black_font));
                    }
                    LinearLayout transpond = contentView.findViewById(R.id.dialog_transpond);
                    LinearLayout report = contentView.findViewById(R.id.dialog_report);
                    LinearLayout copy = contentView.findViewById(R.id.dialog_copy);
                    // Collect, repost, report and copy all go to onClick.
                    collect.setOnClickListener(this);
                    transpond.setOnClickListener(this);
                    report.setOnClickListener(this);
                    copy.setOnClickListener(this);
                    ShareView shareView = contentView.findViewById(R.id.share_view);
                    shareView.setDialog(dialog);
                    shareView.setType("toy");
                    // Titles longer than 30 characters are cut to their first 30 plus "......". A
                    // 45-character title becomes 30 characters followed by six dots.
                    if (resultDate.getTitle().length() > 30) {
                        shareView.setTitle(resultDate.getTitle().substring(0, 30) + "......");
                    } else {
                        shareView.setTitle(resultDate.getTitle());
                    }
                    shareView.setShareId(resultDate.get_id());
                    shareView.setImg(resultDate.getToyshowimg());
                }
                break;

            // These section buttons read resultDate directly and open list pages keyed by the toy
            // id.
            case R.id.position2_go://介绍视频
                Intent intent = new Intent(this,VideoListActivity.class);
                intent.putExtra("title","相关视频");
                intent.putExtra("type","introvideo");
                intent.putExtra("toyid",resultDate.get_id());
                startActivity(intent);
                break;
            case R.id.position3_go://相关图片
                startActivity(new Intent(this,PictureActivity.class).putExtra("toyid",resultDate.get_id()));
                break;
            case R.id.position4_go://热门优惠
                Intent intent2 = new Intent(this,HotDiscountsActivity.class);
                intent2.putExtra("toyid",resultDate.get_id());
                intent2.putExtra("title",resultDate.getTitle());
                startActivity(intent2);
                break;
            case R.id.position4_discounts:
                // -1 makes the next send a new top-level comment. The keyboard toggles as it does
                // for replies.
                setEditText(-1);
                break;
            case R.id.position5_go://达人秀
                Intent intent3 = new Intent(this,VideoListActivity.class);
                intent3.putExtra("title","达人秀");
                intent3.putExtra("type","guidevideo");
                intent3.putExtra("toyid",resultDate.get_id());
                startActivity(intent3);
                break;
            case R.id.position6_go://图文教程
                startActivity(new Intent(this,PicCourseActivity.class).putExtra("toyid",resultDate.get_id()));
                break;
            case R.id.position7_go://其他信息
                startActivity(new Intent(this,DetailListActivity.class).putExtra("toyid",resultDate.get_id()));
                break;
            case R.id.position8_go://您可能还喜欢
                startActivity(new Intent(this,ToyListActivity.class).putExtra("id",resultDate.get_id()));
                break;

        }
    }
    private void takeVideoFromHome() {
        if (!PermissionsUtils.checkReadStoragePermission(this)) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The report dialog's cancel button uses this listener. The repost dialog installs its
            // own cancel listener for the same id.
            case R.id.dialog_cancel:
                dialog_report.dismiss();
                break;
            case R.id.dialog_collect://收藏
                // mark decides whether the request collects or uncollects. The label and heart
                // change only in the success callbacks.
                CollectBody collectBody = new CollectBody(TokenUtils.getToken(mACache), "toy", resultDate.get_id());
                if (mark) {//取消收藏
                    presenter.loadPostCancelCollect(GsonUtil.toJson(collectBody));
                } else {//收藏
                    presenter.loadPostCollect(GsonUtil.toJson(collectBody));
                }
                break;
            case R.id.dialog_copy:
                CopyUtil.copyPath(this, "toy", resultDate.get_id());
                ToastUtils.getBottomToast(this, "复制成功");
                break;
            // Opens a text dialog for the report, with the keyboard forced visible.
            case R.id.dialog_report://举报
                View view1 = LayoutInflater.from(this).inflate(R.layout.report_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view1);
                dialog_report = builder.create();
                dialog_report.show();
                Window window = dialog_report.getWindow();
                editText = view1.findViewById(R.id.dialog_edit);
                editText.setHint("请输入要举报的内容");
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                TextView cancel = view1.findViewById(R.id.dialog_cancel);
                TextView sure = view1.findViewById(R.id.toy_dialog_sure);
                cancel.setOnClickListener(this);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = editText.getText().toString();
                        // An empty report shows a toast and keeps the dialog open. Otherwise the
                        // report is sent with the toy id and title, and the dialog closes.
                        if (!TextUtils.isEmpty(content)) {
                            ReportBody reportBody = new ReportBody(TokenUtils.getToken(mACache), "toy", content, resultDate.get_id(), resultDate.getTitle());
                            presenter.loadReport(GsonUtil.toJson(reportBody));
                            dialog_report.dismiss();
                        } else {
                            ToastUtils.getBottomToast(ToyInfoActivity.this, "请输入举报内容");
                        }
                    }
                });
                // Closing the report dialog, by any path, hides the keyboard mode and also closes
                // the menu dialog beneath it.
                dialog_report.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ToyInfoActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        ToyInfoActivity.this.dialog.dismiss();
                    }
                });
                break;
            case R.id.dialog_transpond://转发
                clickTranspond();
                break;
//===========星级
            case R.id.toy_dialog_sure:
                if (alertDialog != null) {
                    // GRADE 0 means no star was picked. The dialog then stays open with a hint.
                    if (GRADE != 0) {
                        alertDialog.dismiss();
                        ToyGradeBody toyGradeBody = new ToyGradeBody(TokenUtils.getToken(mACache), resultDate.get_id(), GRADE);
                        presenter.loadToyGrade(GsonUtil.toJson(toyGradeBody));
                    } else {
                        ToastUtils.getBottomToast(this, "先评分才能提交哦");
                    }
                }
                break;
            case R.id.toy_dialog_cancel:
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // Cancel clears the selection, so the next dialog's submit needs a new pick.
                GRADE = 0;
                break;
            case R.id.start1_ll:
                // Each star row sets GRADE to its rank and repaints the stars. Submit then sends
                // that value.
                GRADE = 1;
                setAllStar(GRADE);
                break;
            case R.id.start2_ll:
                GRADE = 2;
                setAllStar(GRADE);
                break;
            case R.id.start3_ll:
                GRADE = 3;
                setAllStar(GRADE);
                break;
            case R.id.start4_ll:
                GRADE = 4;
                setAllStar(GRADE);
                break;
            case R.id.start5_ll:
                GRADE = 5;
                setAllStar(GRADE);
                break;
        }
    }

    /**
     * Repost dialog built from the same layout as the report dialog. Its cancel and sure buttons
     * get their own listeners, not onClick.
     */
    private void clickTranspond(){
        View view1 = LayoutInflater.from(this).inflate(R.layout.report_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view1);
        dialog_transpond = builder.create();
        dialog_transpond.show();
        Window window = dialog_transpond.getWindow();
        edit_transpond = view1.findViewById(R.id.dialog_edit);
        edit_transpond.setHint("请输入要转发内容");
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        TextView cancel = view1.findViewById(R.id.dialog_cancel);
        TextView sure = view1.findViewById(R.id.toy_dialog_sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_transpond.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit_transpond.getText().toString();
                // The attachment JSON carries type 2 with the toy id, text, image and title. It is
                // sent as a string inside ReprintBody beside the plain content.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", 2);
                    jsonObject.put("id", resultDate.get_id());
                    jsonObject.put("content", content);
                    jsonObject.put("img", resultDate.getToyshowimg());
                    jsonObject.put("title", resultDate.getTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ReprintBody body = new ReprintBody(TokenUtils.getToken(mACache), content, jsonObject.toString());

                // Empty text is allowed here, unlike the report. Dismissing also triggers the
                // listener below, which closes the menu dialog.
                dialog_transpond.dismiss();
                presenter.loadReprint(GsonUtil.toJson(body));
            }
        });
        dialog_transpond.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ToyInfoActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                ToyInfoActivity.this.dialog.dismiss();
            }
        });
    }




    /**
     * Reaches the tab strip through reflection on the declared field "mTabStrip" of the
     * TabLayout's class. It then gives every tab view zero padding, equal weight and the given
     * margins.
     */
    public void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // dp values are converted with the system display metrics and truncated to int. 10 dp at
        // density 3 gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public void onClickGoing(View view) {
        // Opens the manufacturer page for this toy's factory id.
        startActivity(new Intent(this,FirmInfoActivity.class).putExtra("id",resultDate.getFactory().get_id()));
    }

    public void onClickBuy(View view) {
        View view1 = LayoutInflater.from(this).inflate(R.layout.buy_window, null);
        MyDialog.showBuyDialog(this,view1);
        RecyclerView recyclerView = view1.findViewById(R.id.dialog_recyclerView);
        // The buy options come from the loaded toy. Each row's button opens that option's link.
        final List<ToyInfoResult.DateBean.ToyBean.BuyFormBean> buyForms = resultDate.getBuyForm();
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        DialogAdapter adapter = new DialogAdapter(this,buyForms);
        recyclerView.setAdapter(adapter);

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

        // With more than three options, the list is fixed at 245 dp and scrolls. With three or
        // fewer, it wraps its content.
        if(buyForms.size()>3){
            layoutParams.height= DisplayUtil.dip2px(245);
        }else{
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        recyclerView.setLayoutParams(layoutParams);

        adapter.setOnBuyItemClickListener(new DialogAdapter.OnBuyItemClickListener() {
            @Override
            public void onBuyItemClick(View view, int position) {
                String url = buyForms.get(position).getBuylink();
                // The link is parsed as a URI and handed to whichever app handles ACTION_VIEW for
                // it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        uri);
                startActivity(intent);
            }
        });
    }

   /**
    * setScrollPosition moves the indicator and the selected text without selecting the tab. So
    * onTabSelected does not fire and no scroll is started, and repeated indexes are skipped.
    */
   private void refreshTabLayout(int tagIndex) {
       if (tagIndex != lastTagIndex) {
           firmInfoTabs.setScrollPosition(tagIndex, 0f, true);
           lastTagIndex = tagIndex;
       }
   }

    /**
     * Generic failure toast for presenter requests.
     */
    public void error() {
        ToastUtils.getBottomToast(this,"操作失败");
    }

    public void sendMessageSuccess(SendMessageResult result) {
        // The returned token is saved before the code is checked, for every code. The empty label
        // is also hidden for every code.
        TokenUtils.saveToken(mACache,result.getToken());
        not_discuss.setVisibility(View.GONE);
        if(result.getCode()==200){
            ToastUtils.getBottomToast(this,result.getMessage());
            // For the first comment, the list is created if needed and a new adapter is bound.
            // Since initListener attached no listeners then, the activity itself is registered for
            // reply and like clicks.
            if (dateBean.getComment() == null || dateBean.getComment().size() == 0) {
                if (dateBean.getComment() == null) {
                    dateBean.setComment(new ArrayList<DiscussResult.DateBean.CommentBean>());
                }
                dateBean.getComment().add(commentBean);
                adapter4 = new MyExpandableListAdapter(this,dateBean);
                listView.setAdapter(adapter4);
                int groupCount = listView.getCount();
                for (int i=0; i<groupCount; i++) {//展开ExpandableListView
                    listView.expandGroup(i);
                }
                adapter4.setOnReplyClickListener(this);
                adapter4.setOnZanClickListener(this);
            } else {
                // Later comments go to index 0, which moves every existing comment one index down.
                // Reply and like positions refer to these new indexes.
                dateBean.getComment().add(0, commentBean);
                adapter4.notifyDataSetChanged();
            }
        }
        if(result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }

    public void sendReplySuccess(SendMessageResult result) {
        TokenUtils.saveToken(mACache,result.getToken());
        if(result.getCode()==200){
            // The reply goes to the top of the replies of the comment at mPosition, the same index
            // the request was built from.
            dateBean.getComment().get(mPosition).getCommentreply().add(0, commentreplyBean);
            adapter4.notifyDataSetChanged();
            ToastUtils.getBottomToast(this,result.getMessage());
        }
        if(result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }

    @Override
    public void replyClick(View view, int position) {
        // Same as setEditText, but focus is also requested on the input before the keyboard is
        // toggled.
        mPosition = position;
        toyInfoEditText.setFocusable(true);
        toyInfoEditText.setFocusableInTouchMode(true);
        toyInfoEditText.requestFocus();
        im.toggleSoftInputFromWindow(toyInfoEditText.getWindowToken(), 0, InputMethodManager.RESULT_SHOWN);
    }

    @Override
    public void zanClick(View view, int position) {
        //给单一的评论点赞
        Gson gson = new Gson();
        // Same checks and request as the like listener in initListener. This version runs when
        // comments were added after the page loaded.
        LoginInfo.DateBean mLoginInfo = gson.fromJson(mACache.getAsString("userInfo"), LoginInfo.DateBean.class);
        if (mLoginInfo == null) {
            new LoginDialog(this).show();
            return;
        }
        if (mLoginInfo.getId().equals(dateBean.getComment().get(position).getPublishUser().get_id())) {
            ToastUtils.getBottomToast(this, "不可以给自己点赞哦");
        } else {
            itemZanPosition = position;
            itemZan = true;
            String userID = dateBean.getComment().get(position).getPublishUser().get_id();
            String id = dateBean.getComment().get(position).get_id();

            ZanBody zanBody = new ZanBody(TokenUtils.getToken(mACache), userID, "comment", id, dateBean.getComment().get(position).getCommentContent());

            presenter.loadSendZan(GsonUtil.toJson(zanBody));
        }
    }
    public void zanSuccess(ZanResult result) {
        TokenUtils.saveToken(mACache,result.getToken());
        if(result.getCode()==200){
            // The comment id is added to the liked list and its count is raised by one, for
            // example 4 to 5. itemZanPosition picks the comment.
            dateBean.getZanlist().add(dateBean.getComment().get(itemZanPosition).get_id());
            int zan= dateBean.getComment().get(itemZanPosition).getZan();
            zan++;
            dateBean.getComment().get(itemZanPosition).setZan(zan);

            adapter4.notifyDataSetChanged();
        }
        if(result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }
    //收藏
    public void collectSuccess(CollectResult result) {
        // text_collect and collect_heart belong to the menu dialog that was opened last. Its label
        // and heart flip to the collected look.
        TokenUtils.saveToken(mACache,result.getToken());
        if(result.getCode()==200){
            ToastUtils.getBottomToast(this,result.getDate().getMessage());
            mark = true;
            text_collect.setText(getString(R.string.collect_not));
            collect_heart.setText(R.string.collect_heart_red);
            collect_heart.setTextColor(getResources().getColor(R.color.blood_red));
        }
        if(result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }

    public void cancelCollectSuccess(CollectResult result) {
        TokenUtils.saveToken(mACache,result.getToken());
        if(result.getCode()==200){
            ToastUtils.getBottomToast(this,result.getDate().getMessage());
            // Sets the menu back to the not-collected look, and later taps collect again.
            mark = false;
            text_collect.setText(getString(R.string.collect));
            collect_heart.setText(R.string.collect_heart);
            collect_heart.setTextColor(getResources().getColor(R.color.black_font));
        }
        if(result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }
    public void reportSuccess(ReportResult result) {
        TokenUtils.saveToken(mACache,result.getToken());
        if(result.getCode()==200){
            ToastUtils.getBottomToast(this,result.getDate().getMessage());
        }
        if(result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }
    public void reprintSuccess(ReprintResult result) {
        TokenUtils.saveToken(mACache,result.getToken());
        if(result.getCode()==200){
            ToastUtils.getBottomToast(this,result.getDate().getMessage());
        }
        if(result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }

    }

    public void gradeSuccess(ToyGradeResult result) {
        TokenUtils.saveToken(mACache,result.getToken());
        if(result.getCode()==200){
            String message = result.getMessage();
            // At code 200, an empty message means the rating was accepted: the returned index is
            // redrawn and a thank-you toast shows. A non-empty message is shown instead and the
            // stars are left as they are.
            if(TextUtils.isEmpty(message)){
                String index = result.getDate().getIndex();
                Log.e("===index2===", result.toString());
                StarGrade.setStarGrade(this,allStar,index);
                ToastUtils.getBottomToast(this, "感谢评分");
            }else{
                ToastUtils.getBottomToast(this,message);
            }
        }
        if(result.getCode()==403){
            ToastUtils.getBottomToast(this,result.getMessage());
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //当不由点击Tab触发的滚动，才执行以下方法
        if (!isTabLayoutToScroll) {
            // Each range runs from one section's top up to the next one's top. position4 to
            // position5 gives tab 4, position5 to position7 gives tab 5, and position7 to
            // position8 gives tab 6. Example: position2 at 900 and position3 at 1500 with scrollY
            // 1000 gives tab 2. At or past position8's top no range matches and the indicator
            // stays.
            if (scrollY >= position0.getTop() && scrollY < position1.getTop()) {
                refreshTabLayout(0);
            } else if (scrollY >= position1.getTop() && scrollY < position2.getTop()) {
                refreshTabLayout(1);
            } else if (scrollY >= position2.getTop() && scrollY < position3.getTop()) {
                refreshTabLayout(2);
            } else if (scrollY >= position3.getTop() && scrollY < position4.getTop()) {
                refreshTabLayout(3);
            } else if (scrollY >= position4.getTop() && scrollY < position5.getTop()) {
                refreshTabLayout(4);
            } else if (scrollY >= position5.getTop() && scrollY < position7.getTop()) {
                refreshTabLayout(5);
            } else if (scrollY >= position7.getTop() && scrollY < position8.getTop()) {
                refreshTabLayout(6);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //Tab不被选中状态
                isTabLayoutToScroll = false;
                break;
        }
        // Returning false lets the scroll view still handle the touch itself.
        return false;
    }

    /**
     * Binds the buy options in the buy dialog. The adapter itself is the one click listener for
     * all row buttons, and each button's tag holds its row position.
     */
    public static class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.MyViewHolder> implements View.OnClickListener {
        private List<ToyInfoResult.DateBean.ToyBean.BuyFormBean> list;
        private Context mContext;
        private LayoutInflater layoutInflater;
        private OnBuyItemClickListener onBuyItemClickListener;

        public DialogAdapter(Context mContext, List<ToyInfoResult.DateBean.ToyBean.BuyFormBean > list) {
            this.list = list;
            this.mContext = mContext;
            layoutInflater  = LayoutInflater.from(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.buy_item, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ImageUtil.loadImage(mContext,list.get(position).getBuyimg(),holder.buyItemImage,0);
            holder.buyItemTitle.setText(list.get(position).getBuyname());
            holder.buyItemPrice.setText(list.get(position).getBuycost());
            holder.buyItemSource.setText(mContext.getString(R.string.buy_source, list.get(position).getBuysource()));
            // Shares one listener object across all rows. The position is set again on every bind,
            // so a recycled button reports its current row.
            holder.buyItem.setOnClickListener(this);
            holder.buyItem.setTag(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * ButterKnife.bind fills these five fields through the matching ViewBinding class.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.buy_item_image)
            ImageView buyItemImage;
            @BindView(R.id.buy_item_title)
            TextView buyItemTitle;
            @BindView(R.id.buy_item_price)
            TextView buyItemPrice;
            @BindView(R.id.buy_item_source)
            TextView buyItemSource;
            @BindView(R.id.buy_item)
            Button buyItem;
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }

        public interface  OnBuyItemClickListener{
            void onBuyItemClick(View view, int position);
        }
        public void setOnBuyItemClickListener(OnBuyItemClickListener itemClickListener){
            onBuyItemClickListener=itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Without a registered listener, button taps are ignored.
            if(onBuyItemClickListener!=null){
                onBuyItemClickListener.onBuyItemClick(v, (int)v.getTag());
            }
        }
    }

    /**
     * State hooks for the loading overlay. The error state's reload action runs the reloading
     * callback set in initData.
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void errorTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }
}
