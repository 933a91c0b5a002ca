package com.mimetra.toydb.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;

/**
 * Full-screen picture viewer. Pages through the "pic_url" list, opening at the "position" extra
 * (0 when absent); a tap on a picture closes it.
 */
public class PictureInfoActivity extends BaseActivity {

    @BindView(R.id.pic_info_viewPager)
    ViewPager picInfoViewPager;
    @BindView(R.id.count_ll)
    LinearLayout count_ll;
    @BindView(R.id.current_page)
    TextView currentPage;
    @BindView(R.id.all_page)
    TextView allPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_info);
        ButterKnife.bind(this);
        // A rightward swipe pages back through the pictures, so it must not close the screen.
        isBack = false;
        PicturePager.show(this, picInfoViewPager, count_ll, currentPage, allPage);
    }
}
