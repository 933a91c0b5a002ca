/*
 * Shows four tabs over a ViewPager of four collection fragments and keeps the two in step. Swiping
 * the pager selects the matching tab through the page-change listener. Selecting a tab moves the
 * pager through onTabSelected, which also sets the isBack flag. initView runs once from onCreate,
 * after the views are bound.
 */
package com.mimetra.toydb.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetra.toydb.MyView.MyTabLayout;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.adapter.video.MyVideoAdapter;
import com.mimetra.toydb.fragment.collection.DetailFragment;
import com.mimetra.toydb.fragment.collection.DiscussFragment;
import com.mimetra.toydb.fragment.collection.ToyFragment;
import com.mimetra.toydb.fragment.collection.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{

    @BindView(R.id.title1_name)
    TextView title1Name;
    @BindView(R.id.collection_tab)
    MyTabLayout collectionTab;
    @BindView(R.id.collection_viewPager)
    ViewPager collectionViewPager;

    /**
     * Guards tab creation so the four tabs are added at most once per activity instance.
     */
    boolean isFirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title1Name.setText("我的收藏");

        if (isFirst){

            collectionTab.addTab(collectionTab.newTab().setText("玩具"));
            collectionTab.addTab(collectionTab.newTab().setText("资讯"));
            collectionTab.addTab(collectionTab.newTab().setText("优惠"));
            collectionTab.addTab(collectionTab.newTab().setText("视频"));
            isFirst=false;
        }

        // Fragment order must match the tab order above, because tab positions 0 to 3 are used
        // directly as pager item indices.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ToyFragment());
        fragments.add(new DetailFragment());
        fragments.add(new DiscussFragment());
        fragments.add(new VideoFragment());
        MyVideoAdapter adapter = new MyVideoAdapter(this.getFragmentManager(), fragments);
        collectionViewPager.setAdapter(adapter);
        // Together with the listener on the next line this links the two both ways: a swipe to
        // page 2 selects tab 2, and tapping tab 3 shows page 3.
        collectionViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(collectionTab));
        collectionTab.addOnTabSelectedListener(this);

    }

    @OnClick(R.id.title1_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // The inherited isBack flag is true only while the first tab (position 0) is selected, and
        // false for positions 1 to 3.
        int i = tab.getPosition();
        if(i==0){
            isBack=true;
        }else{
            isBack=false;
        }

        collectionViewPager.setCurrentItem(i);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
