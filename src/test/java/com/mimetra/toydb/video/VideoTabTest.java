package com.mimetra.toydb.video;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video tab of the main screen: one page per video class from v1/video/list, newest first,
 * ten to a page; load more, refresh, zan, and a tap opens the video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    /** The list of the pager's page, once it shows videos. */
    private static RecyclerView page(MainActivity main, int index) {
        Fragment tab = main.getFragmentManager().findFragmentById(R.id.frame_content);
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.video_viewPager + ":" + index);
        RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        Api.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Api.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesByClassLoadsMoreRefreshesAndZans() {
        Application app = RuntimeEnvironment.getApplication();
        Store s = Api.server().store;
        Api.login(app, "3");
        int videos;
        synchronized (s) {
            s.table("zans").removeIf(z -> "3".equals(z.get("user").getAsString()) && "video".equals(z.get("type").getAsString()));
            videos = s.table("videos").size();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page saves the video classes that the tab shows.
        Api.waitFor(() -> ACache.get(app).getAsString("videoTitle") != null);
        Api.pause(550);
        main.findViewById(R.id.btn_video).performClick();
        Api.waitFor(() -> main.getFragmentManager().findFragmentById(R.id.frame_content) != null
                && main.getFragmentManager().findFragmentById(R.id.frame_content).getView() != null);
        TabLayout tabs = main.findViewById(R.id.video_tab);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());

        RecyclerView all = page(main, 0);
        assertEquals(10, all.getAdapter().getItemCount());
        assertEquals("悠悠球入门五个花式", text(row(all, 0), R.id.video_list_title));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) all.getParent();
        swipe.setLoadingMore(true);
        Api.waitFor(() -> all.getAdapter().getItemCount() == Math.min(20, videos));
        assertEquals("乐高消防局 60215 开箱", text(row(all, 11), R.id.video_list_title));

        // Zan the newest video of user 2: the count rises by one and the server keeps it.
        View v10 = row(all, 2);
        assertEquals("手办展示柜布置思路", text(v10, R.id.video_list_title));
        String before = text(v10, R.id.video_list_zanCount);
        v10.findViewById(R.id.zan_click).performClick();
        Api.waitFor(() -> !before.equals(text(v10, R.id.video_list_zanCount)));
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(v10, R.id.video_list_zanCount));
        assertEquals(main.getString(R.string.zan_solid), text(v10, R.id.video_list_zan));
        synchronized (s) {
            assertTrue(s.table("zans").stream().anyMatch(z -> "3".equals(z.get("user").getAsString())
                    && "video".equals(z.get("type").getAsString()) && "v10".equals(z.get("id").getAsString())));
        }

        // A new video shows on top after a refresh; a tap opens it.
        JsonObject added = new JsonObject();
        synchronized (s) {
            added.addProperty("id", s.newId());
            added.addProperty("user", "2");
            added.addProperty("title", "刚上传的开箱");
            added.addProperty("url", "https://v.appsite.example/x/new.mp4");
            added.addProperty("duration", "1分0秒");
            added.addProperty("class", "开箱");
            added.addProperty("time", System.currentTimeMillis());
            s.table("videos").add(added);
        }
        swipe.setRefreshing(true);
        Api.waitFor(() -> "刚上传的开箱".equals(text(row(all, 0), R.id.video_list_title)));
        assertEquals(10, all.getAdapter().getItemCount());
        row(all, 0).findViewById(R.id.video_click).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(added.get("id").getAsString(), opened.getStringExtra("id"));

        // The class tab shows only its own videos.
        int unbox = -1;
        for (int i = 1; i < tabs.getTabCount(); i++) {
            if ("开箱".equals(tabs.getTabAt(i).getText().toString())) {
                unbox = i;
            }
        }
        tabs.getTabAt(unbox).select();
        RecyclerView list = page(main, unbox);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("星辉兰博基尼遥控车开箱", text(row(list, 1), R.id.video_list_title));
        synchronized (s) {
            s.table("videos").remove(added);
            s.table("zans").removeIf(z -> "3".equals(z.get("user").getAsString()) && "v10".equals(z.get("id").getAsString()));
        }
    }
}
