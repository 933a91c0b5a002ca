/*
 * Checks the two paged video lists against an in-process server whose Store the tests both read
 * and write. Each test logs in, builds the screen with Robolectric, polls with Api.waitFor until
 * rows are bound, then reads titles and zan counts from the bound rows. Load more and refresh are
 * triggered by calling the SwipeToLoadLayout setters directly, with no drag. Rows added through
 * video() carry the current time, so they come first after a refresh, which resets the list to one
 * page of ten. Every Store access holds the Store's monitor, because the server uses the same
 * object.
 */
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
import com.google.gson.JsonParser;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.MyVideoActivity;
import com.mimetra.toydb.activity.PersonPageActivity;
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
 * The video lists, newest first and ten to a page, with load more and refresh: the video tab of
 * the main screen (a page per class, v1/video/list, zan) and one's own videos (MyVideoActivity from
 * the personal page, v1/myvideo). A tap opens the video.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared with the server, so video() and zanned() lock it before touching its tables.
     */
    private final Store s = Api.server().store;

    /**
     * RecyclerView only binds holders near the viewport, so the list is scrolled first and then
     * polled until a holder exists for that adapter position.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Api.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Adds a video to the server's table. */
    private JsonObject video(String user, String title, String type, long time) {
        // System.nanoTime() makes each call's id distinct. Gson parses this leniently, so single
        // quotes and the unquoted 1分0秒 and class name are read as strings, while time stays a
        // number.
        JsonObject v = JsonParser.parseString("{id:'n-" + System.nanoTime() + "',user:'" + user + "',title:'" + title
                + "',url:'https://v.appsite.example/n.mp4',duration:1分0秒,class:" + type + ",time:" + time + "}").getAsJsonObject();
        synchronized (s) {
            s.table("videos").add(v);
        }
        return v;
    }

    /** Whether user 3's zan of the video is stored. */
    private boolean zanned(String id) {
        synchronized (s) {
            // Matches user "3", type "video" and the given id. A zan row missing any of these
            // fields throws here instead of giving false.
            return s.table("zans").stream().anyMatch(z -> "3".equals(z.get("user").getAsString())
                    && "video".equals(z.get("type").getAsString()) && id.equals(z.get("id").getAsString()));
        }
    }

    /** The list of the video tab's page, once it shows videos. */
    private static RecyclerView page(MainActivity main, int index) {
        // The main screen keeps its current tab in frame_content. The video tab's ViewPager pages
        // carry the FragmentPagerAdapter tag "android:switcher:<pager id>:<index>", which is how
        // the page at index is found.
        Fragment tab = main.getFragmentManager().findFragmentById(R.id.frame_content);
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.video_viewPager + ":" + index);
        RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        // Also waits for at least one bound child, so a page with no videos never satisfies this.
        Api.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void videoTabPagesByClassLoadsMoreRefreshesAndZans() {
        Api.login(app, "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page saves the video classes that the tab shows.
        Api.waitFor(() -> ACache.get(app).getAsString("videoTitle") != null);
        Api.pause(550);
        // Switches to the video tab, and the next line waits until that fragment has a view.
        main.findViewById(R.id.btn_video).performClick();
        Api.waitFor(() -> main.getFragmentManager().findFragmentById(R.id.frame_content).getView() != null);
        TabLayout tabs = main.findViewById(R.id.video_tab);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());

        RecyclerView all = page(main, 0);
        // The first page is exactly ten rows, although the table holds more.
        assertEquals(10, all.getAdapter().getItemCount());
        assertEquals("悠悠球入门五个花式", text(row(all, 0), R.id.video_list_title));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) all.getParent();
        // Calls the list's load-more listener at once. The count going from 10 to 12 means the
        // second page brought two rows.
        swipe.setLoadingMore(true);
        Api.waitFor(() -> all.getAdapter().getItemCount() == 12);
        assertEquals("乐高消防局 60215 开箱", text(row(all, 11), R.id.video_list_title));

        // Row 2 is video v10, whose stored zan is checked below.
        View v10 = row(all, 2);
        assertEquals("手办展示柜布置思路", text(v10, R.id.video_list_title));
        // Read before the tap and parsed as an integer later, so the count text must be a plain
        // number. The check requires exactly one more, for example 4 becoming 5.
        String before = text(v10, R.id.video_list_zanCount);
        v10.findViewById(R.id.zan_click).performClick();
        Api.waitFor(() -> !before.equals(text(v10, R.id.video_list_zanCount)));
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(v10, R.id.video_list_zanCount));
        assertEquals(main.getString(R.string.zan_solid), text(v10, R.id.video_list_zan));
        assertTrue(zanned("v10"));

        // The current time makes this the newest row. Its class 开箱 also puts it in that class's
        // tab below.
        JsonObject added = video("2", "刚上传的开箱", "开箱", System.currentTimeMillis());
        swipe.setRefreshing(true);
        Api.waitFor(() -> "刚上传的开箱".equals(text(row(all, 0), R.id.video_list_title)));
        // Back to ten after twelve, so a refresh replaces the loaded rows rather than adding to
        // them.
        assertEquals(10, all.getAdapter().getItemCount());
        row(all, 0).findViewById(R.id.video_click).performClick();
        // Robolectric only records the intent and does not open VideoActivity, so the main screen
        // and its rows stay usable afterwards.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(added.get("id").getAsString(), opened.getStringExtra("id"));

        // A class's tab shows only its own videos.
        int unbox = 1;
        // Starts at 1 because tab 0 is 全部. If no tab is titled 开箱, getTabAt eventually returns
        // null and this throws.
        while (!"开箱".equals(tabs.getTabAt(unbox).getText().toString())) {
            unbox++;
        }
        tabs.getTabAt(unbox).select();
        RecyclerView list = page(main, unbox);
        // The three include the video added above.
        assertEquals(3, list.getAdapter().getItemCount());
        View v = row(list, 1);
        assertEquals("星辉兰博基尼遥控车开箱", text(v, R.id.video_list_title));
        v.findViewById(R.id.video_click).performClick();
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), watch.getComponent().getClassName());
        // Zans from the class page go to the server too. The row is still live because the tap
        // above only recorded an intent.
        v.findViewById(R.id.zan_click).performClick();
        Api.waitFor(() -> zanned(watch.getStringExtra("id")));
    }

    @Test
    public void myVideosPageAndRefresh() {
        // User 3 has four videos; eight older ones make twelve.
        for (int i = 0; i < 8; i++) {
            // Times count down from 1_600_000_000_000, so i = 7 (…993) is the oldest and ends up
            // as row 11 once the second page loads.
            video("3", "旧视频" + i, "玩乐秀", 1_600_000_000_000L - i);
        }
        Api.login(app, "3");
        PersonPageActivity person = Robolectric.buildActivity(PersonPageActivity.class).setup().get();
        person.findViewById(R.id.my_video).performClick();
        // MyVideoActivity is built from the intent the personal page recorded.
        MyVideoActivity mine = Robolectric.buildActivity(MyVideoActivity.class, shadowOf(person).getNextStartedActivity())
                .setup().get();
        RecyclerView list = mine.findViewById(R.id.swipe_target);
        Api.waitFor(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("悠悠球入门五个花式", text(row(list, 0), R.id.video_item_title));
        SwipeToLoadLayout swipe = mine.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        Api.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("旧视频7", text(row(list, 11), R.id.video_item_title));

        JsonObject added = video("3", "新拍的", "玩乐秀", System.currentTimeMillis());
        swipe.setRefreshing(true);
        Api.waitFor(() -> "新拍的".equals(text(row(list, 0), R.id.video_item_title)));
        assertEquals(10, list.getAdapter().getItemCount());
        // Here the whole row is the click target, unlike video_click in the tab's rows.
        row(list, 0).performClick();
        assertEquals(added.get("id").getAsString(), shadowOf(mine).getNextStartedActivity().getStringExtra("id"));
    }
}
