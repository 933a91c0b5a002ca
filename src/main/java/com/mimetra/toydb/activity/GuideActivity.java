/*
 * Runs a full-screen onboarding pager of four fragments with a row of dot indicators. initView
 * builds the fragments and adds one ImageView dot per fragment to point_ll, highlighting the
 * first. onPageSelected then re-highlights the dot for the current page and hides the whole row on
 * the last page. On creation the activity also asks for the RECORD_AUDIO permission. Its result
 * callback only forwards to super, so the pager works the same whether or not access is granted.
 */
package com.mimetra.toydb.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.base.GuideAdapter;
import com.mimetra.toydb.fragment.GuideForeFragment;
import com.mimetra.toydb.fragment.GuideOneFragment;
import com.mimetra.toydb.fragment.GuideThreeFragment;
import com.mimetra.toydb.fragment.GuideTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.point)
    LinearLayout point_ll;
    private int[] images = new int[]{R.drawable.giude1new, R.drawable.guide2new, R.drawable.guide3,R.drawable.guide4};
    private List<Fragment> fragments;
    private GuideAdapter adapter;
    LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the first layout already runs
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        layoutInflater = LayoutInflater.from(this);
        initView();
        // Both requests use request code 1. The second runs only on API 23 and above, where
        // runtime permission prompts exist.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The grant results are not read, so a denial changes nothing on this screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 系统会在 GrantResults 数组中返回每个组的授予结果，
        // 而非返回布尔值。
    }
    private void initView() {
        fragments = new ArrayList<>();
        fragments.add(new GuideOneFragment());
        fragments.add(new GuideTwoFragment());
        fragments.add(new GuideThreeFragment());
        fragments.add(new GuideForeFragment());
        //小圆点指示器
        int length = fragments.size();
        // The dot count follows fragments.size(), and onPageSelected relies on point_ll's child
        // count equalling the page count to spot the last page.
        for (int i = 0; i < length; i++) {
            ImageView point = new ImageView(this);
            if (i == 0) { //默认选中第一帧
                point.setImageResource(R.drawable.rect_guide2);
            } else {
                point.setImageResource(R.drawable.rect_guide);
            }
            //设置小圆点imageview的参数
            point.setPadding(8, 0, 8, 0);
            point.setId(i);
            point_ll.addView(point);//添加到LinearLayout
        }
        //设置适配器
        adapter = new GuideAdapter(getSupportFragmentManager(),fragments);
        viewpager.setAdapter(adapter);
        //设置滑动监听
        viewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int length = point_ll.getChildCount();
        // For example, with 4 pages, selecting position 3 hides the row without touching the dots.
        // Going back to position 2 shows the row and highlights the third dot while resetting the
        // others.
        if (position == length - 1) {
            point_ll.setVisibility(View.GONE);
        } else {
            point_ll.setVisibility(View.VISIBLE);
            for (int i = 0; i < length; i++) {
                ImageView point = (ImageView) point_ll.getChildAt(i);
                if (position == i) {
                    point.setImageResource(R.drawable.rect_guide2);
                } else {
                    point.setImageResource(R.drawable.rect_guide);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
