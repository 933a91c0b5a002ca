package com.mimetra.toydb.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.utils.ImageUtil;

import java.util.ArrayList;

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

    private ArrayList<String> picUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_info);
        ButterKnife.bind(this);
        // A rightward swipe pages back through the pictures, so it must not close the screen.
        isBack = false;
        initView();
    }

    private void initView() {
        picUrls = getIntent().getStringArrayListExtra("pic_url");
        if (picUrls == null) {
            picUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        // The page count only shows for more than one picture.
        count_ll.setVisibility(picUrls.size() > 1 ? View.VISIBLE : View.GONE);
        allPage.setText(String.valueOf(picUrls.size()));
        currentPage.setText(String.valueOf(position + 1));
        picInfoViewPager.setAdapter(new PicAdapter());
        picInfoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPage.setText(String.valueOf(i + 1));
            }
        });
        picInfoViewPager.setCurrentItem(position);
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return picUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PictureInfoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtil.loadImage(PictureInfoActivity.this, picUrls.get(position), imageView, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
