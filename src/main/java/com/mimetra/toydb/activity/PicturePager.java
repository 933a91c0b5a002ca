/*
 * show() reads the intent once, builds the adapter and adds a page listener that keeps the
 * current-page number in step. The adapter makes one ImageView per page when the pager asks for it
 * and removes it when the pager lets it go. The activity passed in serves both as the context for
 * loading images and as the screen that a tap on a picture finishes.
 */
package com.mimetra.toydb.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimetra.toydb.utils.ImageUtil;

import java.util.ArrayList;

/**
 * Pages of the full-screen picture viewers (PictureInfoActivity, PictureInfo2Activity): the
 * "pic_url" list of the screen's intent, opening at its "position" extra (0 when absent). A tap on
 * a picture closes the screen.
 */
class PicturePager extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<String> picUrls;

    /**
     * The constructor is private, so instances come only from show().
     */
    private PicturePager(Activity activity, ArrayList<String> picUrls) {
        this.activity = activity;
        this.picUrls = picUrls;
    }

    /** Fills the viewer's pager and its page count from the viewer's intent. */
    static void show(Activity activity, ViewPager picInfoViewPager, LinearLayout count_ll, final TextView currentPage, TextView allPage) {
        ArrayList<String> picUrls = activity.getIntent().getStringArrayListExtra("pic_url");
        // A missing list becomes an empty one, which gives a pager with no pages and a hidden page
        // count.
        if (picUrls == null) {
            picUrls = new ArrayList<>();
        }
        int position = activity.getIntent().getIntExtra("position", 0);
        // The page count only shows for more than one picture.
        count_ll.setVisibility(picUrls.size() > 1 ? View.VISIBLE : View.GONE);
        allPage.setText(String.valueOf(picUrls.size()));
        // Page numbers count from 1: position 2 displays "3", and with 5 pictures the count reads
        // 3 of 5.
        currentPage.setText(String.valueOf(position + 1));
        picInfoViewPager.setAdapter(new PicturePager(activity, picUrls));
        picInfoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPage.setText(String.valueOf(i + 1));
            }
        });
        // Called after the adapter is set, so the pager can move to the start page. The number was
        // already set above, so it is right even if no page-change event follows.
        picInfoViewPager.setCurrentItem(position);
    }

    @Override
    public int getCount() {
        return picUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is identified by its own ImageView, which is the object instantiateItem
        // returns.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageUtil.loadImage(activity, picUrls.get(position), imageView, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view the pager gave up, which is the object instantiateItem returned for
        // that page.
        container.removeView((View) object);
    }
}
