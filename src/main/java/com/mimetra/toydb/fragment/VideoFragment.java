/*
 * Each time its view is created, this fragment reads the cached class names, makes one tab and one
 * AllFragment page per name, and hands the pages to a pager adapter. Tabs and pager are kept in
 * step both ways: swiping moves the tab through TabLayoutOnPageChangeListener, and picking a tab
 * moves the pager through onTabSelected. ButterKnife binds the views in onCreateView and unbinds
 * them in onDestroyView.
 */
package com.mimetra.toydb.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimetra.toydb.R;
import com.mimetra.toydb.adapter.video.MyVideoAdapter;
import com.mimetra.toydb.fragment.video.AllFragment;
import com.mimetra.toydb.utils.ACache;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 * One tab per video class over a pager. The classes come from the "videoTitle" cache that
 * HomepageFragment saves ("a#b#"); each page is an AllFragment that gets its class as the "title"
 * argument.
 */
public class VideoFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.video_tab)
    TabLayout videoTab;
    @BindView(R.id.video_viewPager)
    ViewPager videoViewPager;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        List<String> titles = new ArrayList<>();
        String strTitle = ACache.get(getActivity()).getAsString("videoTitle");
        if (!TextUtils.isEmpty(strTitle)) {
            // split drops trailing empty strings, so a trailing '#' adds no empty tab: "a#b#"
            // gives titles a and b. An empty piece between two '#' signs would still become a tab.
            for (String s : strTitle.split("#")) {
                titles.add(s);
            }
        }

        List<Fragment> fragments = new ArrayList<>();
        if (titles.size() == 0) {
            // No classes saved yet: a single page of all videos, with no type.
            videoTab.addTab(videoTab.newTab().setText("全部"));
            fragments.add(AllFragment.newInstance());
        } else {
            for (int i = 0; i < titles.size(); i++) {
                videoTab.addTab(videoTab.newTab().setText(titles.get(i)));
                Fragment fragment = AllFragment.newInstance();
                // This writes into the arguments Bundle that newInstance supplies, so
                // getArguments() must not be null at this point.
                fragment.getArguments().putString("title", titles.get(i));
                fragments.add(fragment);
            }
        }
        // With more than four pages the tab bar scrolls instead of squeezing: five classes give a
        // scrollable bar, and four or fewer share the width evenly.
        videoTab.setTabMode(fragments.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        videoViewPager.setAdapter(new MyVideoAdapter(getChildFragmentManager(), fragments));
        videoViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(videoTab));
        videoTab.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        videoViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fragment does not hold them after its view is gone.
        unbinder.unbind();
    }
}
