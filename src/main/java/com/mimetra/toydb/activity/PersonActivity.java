/*
 * Shows another user's profile, picked by the "id" intent extra, with counts, a follow button and
 * three tabbed fragments. Requests go through PersonPresenterImpl, which reports back through
 * returnData, attentionSuccess, cancelAttenSuccess and the tip methods. Each of those reply
 * handlers first stores the token the reply carries. isAttention holds the current follow state
 * and decides which request the button sends next.
 */
package com.mimetra.toydb.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.MyView.LoadingTip;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.video.MyVideoAdapter;
import com.mimetra.toydb.fragment.personal.DetailFragment;
import com.mimetra.toydb.fragment.personal.DynamicFragment;
import com.mimetra.toydb.fragment.personal.VideoFragment;
import com.mimetra.toydb.model.bean.AttentionBody;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.person.bean.PersonInfoBody;
import com.mimetra.toydb.model.person.bean.PersonInfoResult;
import com.mimetra.toydb.presenter.person.PersonPresenter;
import com.mimetra.toydb.presenter.person.impl.PersonPresenterImpl;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.ImageUtil;
import com.mimetra.toydb.utils.ToastUtils;
import com.mimetra.toydb.utils.TokenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.personal_image)
    CircleImageView personalImage;
    @BindView(R.id.personal_nickname)
    TextView personalNickname;
    @BindView(R.id.personal_label)
    TextView personalLabel;
    @BindView(R.id.personal_attentionBtn)
    TextView personalItemAttention;
    @BindView(R.id.personal_tab)
    TabLayout personalTab;
    @BindView(R.id.personal_viewPager)
    ViewPager personalViewPager;
    @BindView(R.id.loadingTip)
    LoadingTip loadingTip;
    @BindView(R.id.personal_atten)
    TextView personalAtten;
    @BindView(R.id.personal_fans)
    TextView personalFans;
    @BindView(R.id.personal_zan)
    TextView personalZan;

    private PersonPresenter presenter;

    private ACache mAcache;
    private PersonInfoBody body;

    private String id;
    /**
     * Set from the server in initDataToView and changed only on a 200 follow or unfollow reply.
     */
    private boolean isAttention = false;
    private boolean isFirst = true;

    /**
     * These three fragments are rebuilt every time initDataToView runs.
     */
    DetailFragment detailFragment;//文章
    VideoFragment videoFragment;//视频
    DynamicFragment dynamicFragment;//动态

    private PersonInfoResult.DateBean dateBean;
    private static final String TAG = "PersonActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    private void initData() {
        // The profile user's id, reused for the info request, the follow requests and each
        // fragment's arguments.
        id = getIntent().getStringExtra("id");
        presenter = new PersonPresenterImpl(this);
        mAcache = ACache.get(this);
        body = new PersonInfoBody(TokenUtils.getToken(mAcache), id);
        presenter.loadPersonInfo(GsonUtil.toJson(body));
        loadingTip.setReloadingListener(new LoadingTip.ReloadingListener() {
            @Override
            public void reloading() {
                // The tip is switched to loading here because the request is sent straight to the
                // presenter.
                loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
                body = new PersonInfoBody(TokenUtils.getToken(mAcache), id);
                presenter.loadPersonInfo(GsonUtil.toJson(body));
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

    /**
     * Only a 200 reply fills the views; 403 shows the server message, and other codes only store
     * the token.
     */
    public void returnData(PersonInfoResult result) {
        TokenUtils.saveToken(mAcache, result.getToken());
        if (result.getCode() == 200) {
            dateBean = result.getDate();
            initDataToView();
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(this, result.getMessage());
        }
    }

    /**
     * The label and isAttention change only on 200, so a failed request leaves the button as it
     * was.
     */
    public void attentionSuccess(AttentionResult result) {
        TokenUtils.saveToken(mAcache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(PersonActivity.this, result.getMessage());
            personalItemAttention.setText(getString(R.string.isAttention));
            isAttention = true;
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(PersonActivity.this, result.getMessage());
        }
    }

    /**
     * Mirror of attentionSuccess: on 200 the button goes back to its follow label and state.
     */
    public void cancelAttenSuccess(AttentionResult result) {
        TokenUtils.saveToken(mAcache, result.getToken());
        if (result.getCode() == 200) {
            ToastUtils.getBottomToast(PersonActivity.this, result.getMessage());
            personalItemAttention.setText(getString(R.string.attention));
            isAttention = false;
        }
        if (result.getCode() == 403) {
            ToastUtils.getBottomToast(PersonActivity.this, result.getMessage());
        }
    }

    private void initDataToView() {
        // Set only after data arrives, so the title stays unset until the first 200 reply.
        title1Name.setText(R.string.personal);
        PersonInfoResult.DateBean.UserinfoBean bean = dateBean.getUserinfo();
        //图片
        ImageUtil.loadImage(this, bean.getAvatar(), personalImage, 1);
        //名字
        personalNickname.setText(bean.getNick());
        //标签
        personalLabel.setText(bean.getSignature());

        // Negative counts are shown as 0; a value of -3 displays "0".
        int attens = bean.getFollowTo();
        if (attens < 0)
            attens = 0;
        //关注
        personalAtten.setText(String.valueOf(attens));

        int fans = bean.getFans();
        if (fans < 0)
            fans = 0;
        //粉丝
        personalFans.setText(String.valueOf(fans));

        int zans = dateBean.getZannum();
        if (zans < 0)
            zans = 0;
        //赞
        personalZan.setText(String.valueOf(zans));

        //关注按钮
        isAttention = dateBean.isFollowToauthor();
        // The label follows the server's flag, so the next button press sends the matching
        // request.
        if (isAttention) {
            personalItemAttention.setText(getString(R.string.isAttention));
        } else {
            personalItemAttention.setText(getString(R.string.attention));
        }
        // Tabs are added only while isFirst is true.
        if (isFirst) {
            personalTab.addTab(personalTab.newTab().setText("文章"));
            personalTab.addTab(personalTab.newTab().setText("视频"));
            personalTab.addTab(personalTab.newTab().setText("动态"));
        }

        //Fragment显示
        List<Fragment> fragments = new ArrayList<>();
        // One Bundle is shared by all three fragments, each reading the same "id".
        Bundle bundle = new Bundle();
        bundle.putString("id", id);

        detailFragment = DetailFragment.newInstance();
        detailFragment.setArguments(bundle);
        videoFragment = VideoFragment.newInstance();
        videoFragment.setArguments(bundle);
        dynamicFragment = DynamicFragment.newInstance();
        dynamicFragment.setArguments(bundle);

        fragments.add(detailFragment);
        fragments.add(videoFragment);
        fragments.add(dynamicFragment);
        // A new adapter replaces any earlier one each time this runs, for example after a retry.
        MyVideoAdapter adapter = new MyVideoAdapter(getFragmentManager(), fragments);
        personalViewPager.setAdapter(adapter);
        //配置TabLayout与ViewPager的联动
        personalTab.addOnTabSelectedListener(this);
        // Swiping pages selects the matching tab, and onTabSelected moves the pager, keeping the
        // two in step.
        personalViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(personalTab));
    }

    private void initListener() {
    }

    @OnClick({R.id.title1_back, R.id.personal_attentionBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title1_back:
                finish();
                break;
            case R.id.personal_attentionBtn:
                // The follow body carries the token and the profile id; isAttention picks unfollow
                // or follow.
                AttentionBody body = new AttentionBody(TokenUtils.getToken(mAcache), id);
                if (isAttention) {
                    presenter.loadPostCancelAtten(GsonUtil.toJson(body));
                } else {
                    presenter.loadPostAttention(GsonUtil.toJson(body));
                }
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        if (pos == 0) {
            // isBack is true only when the first tab is selected.
            isBack = true;
        } else {
            isBack = false;
        }
        personalViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * showTip, stopTip, emptyTip and error are called to move the LoadingTip between its states.
     */
    public void showTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.loading);
    }

    public void stopTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.finish);
    }

    public void emptyTip() {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.empty);
    }

    public void error(String message) {
        loadingTip.setLoadStatus(LoadingTip.LoadStatus.error);
        // The message is only logged under TAG; the user sees the tip's error state.
        Log.e(TAG, message);
    }
}
