/*
 * Shows one manufacturer's details for the id passed in the "id" extra. initData sends the token
 * and that id through the presenter, and returnFirmInfoDate handles the reply. On code 200 it
 * keeps the factory and its series list and fills the header images, title, introduction and
 * series grid. The website and weibo buttons open the stored address or show a toast when there is
 * none. Tapping a series opens ToyListActivity, and tapping the introduction switches it between 3
 * and 20 lines.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.MyView.MyGridView;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.adapter.FirmInfoAdapter;
import com.mimetra.toydb.model.firm.bean.FirmInfoBody;
import com.mimetra.toydb.model.firm.bean.FirmInfoResult;
import com.mimetra.toydb.presenter.firm.FirmPresenter;
import com.mimetra.toydb.presenter.firm.impl.FirmPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import java.util.List;

//制造商详情页
public class FirmInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.firm_info_website)
    Button firmInfoWebsite;
    @BindView(R.id.firm_info_weibo)
    Button firmInfoWeibo;
    @BindView(R.id.firm_introduction)
    TextView firmIntroduction;
    @BindView(R.id.firm_info_recycleView)
    MyGridView myGridView;
    @BindView(R.id.firm_scrollView)
    ScrollView scrollView;
    @BindView(R.id.firm_introduction_more)
    TextView firmIntroductionMore;
    @BindView(R.id.firm_introduction_more2)
    TextView firmIntroductionMore2;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.firm_info_topBackground)
    ImageView firmInfoTopBackground;
    @BindView(R.id.firm_info_topImage)
    ImageView firmInfoTopImage;
    @BindView(R.id.firm_info_topTitle)
    TextView firmInfoTopTitle;
    @BindView(R.id.text_bottom)
    TextView text_bottom;


    private FirmPresenter presenter;
    private ACache mACache;
    /**
     * True while the introduction is collapsed; it starts true and only onViewClicked() flips it.
     */
    boolean isFold = true;

    /**
     * Stays null until a code 200 reply arrives; the button handlers check for this.
     */
    private FirmInfoResult.DateBean.FactoryBean factory;
    private List<FirmInfoResult.DateBean.SerieslistBean> serieslistBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm_info);
        ButterKnife.bind(this);
        title1Name.setText(R.string.firm_info);

        initData();
    }

    private void initData() {
        //开始请求数据
        presenter = new FirmPresenterImpl(this);
        mACache = ACache.get(this);
        // The id comes from the launching intent, as put there by FirmListActivity.
        FirmInfoBody body = new FirmInfoBody(TokenUtils.getToken(mACache), getIntent().getStringExtra("id"));
        presenter.loadFirmInfo(GsonUtil.toJson(body));
    }

    //返回请求数据回调
    public void returnFirmInfoDate(FirmInfoResult result) {
        //保存token
        TokenUtils.saveToken(mACache, result.getToken());
        // Each reply is handled by code: 200 fills the page, 403 shows the server's message as a
        // toast, and 500 opens the login dialog. Any other code changes nothing except the saved
        // token.
        if (result.getCode() == 200) {
            factory = result.getDate().getFactory();
            serieslistBeans = result.getDate().getSerieslist();
            initView();
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        } else if (result.getCode() == 500) {
            new LoginDialog(this).show();
        }
    }

    private void initView() {
        ImageUtil.loadImage(this, factory.getBackground(), firmInfoTopBackground, 0);
        ImageUtil.loadImage(this, factory.getAvatar(), firmInfoTopImage, 0);
        firmInfoTopTitle.setText(factory.getName());
        firmIntroduction.setText(factory.getIntroduction());

        // The label and the grid adapter are set up only when at least one series exists; with
        // none, the grid gets no adapter and no click listener.
        if(serieslistBeans==null||serieslistBeans.size()==0) {
            text_bottom.setVisibility(View.GONE);
        }else {
            text_bottom.setVisibility(View.VISIBLE);
            FirmInfoAdapter adapter = new FirmInfoAdapter(this, serieslistBeans);
            myGridView.setOnItemClickListener(this);
            myGridView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.title1_back, R.id.firm_info_website, R.id.firm_info_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                FirmInfoActivity.this.finish();
                break;
            case R.id.firm_info_website:
                // Before data arrives, factory is null and the button behaves as if no address
                // were uploaded.
                String url = factory == null ? null : factory.getWebsite();
                if(url==null||url.equals("")){
                    ToastUtils.getBottomToast(this,"该厂商还未上传网址");
                }else {
                    // The server string is parsed as-is and handed to whatever app handles
                    // ACTION_VIEW for it.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            case R.id.firm_info_weibo:
                String url2 = factory == null ? null : factory.getWeibo();
                if(url2==null||url2.equals("")){
                    ToastUtils.getBottomToast(this,"该厂商还未上传微博");
                }else {
                    Uri uri2 = Uri.parse(url2);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                    startActivity(intent2);
                }
                break;
        }
    }

    //gridView的item点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        //系列页跳转
        String id = serieslistBeans.get(position).get_id();
        // The position indexes serieslistBeans directly because the grid's adapter was built from
        // that same list. isFromFirm is set so ToyListActivity can tell where the id came from.
        Intent intent = new Intent(FirmInfoActivity.this, ToyListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isFromFirm",true);
        startActivity(intent);
    }

    //调整简介展开与收起
    @OnClick(R.id.firm_introduction_click)
    public void onViewClicked() {
        // Expanding allows up to 20 lines and changes both labels; collapsing goes back to 3
        // lines.
        if (isFold) {
            firmIntroductionMore.setText(R.string.fold);
            firmIntroduction.setMaxLines(20);
            firmIntroductionMore2.setText("收起");
            isFold = false;
        } else {
            firmIntroductionMore.setText(R.string.unfold);
            firmIntroduction.setMaxLines(3);
            firmIntroductionMore2.setText("展开");
            isFold = true;
        }
    }

    /**
     * These methods set the LoadingTip to loading, error, finished or empty; they are public so
     * outside code can report request progress.
     */
    public void showTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void errorTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
    }

    public void stopTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip(){
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }
}
