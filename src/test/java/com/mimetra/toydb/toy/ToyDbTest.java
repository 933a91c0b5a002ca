/*
 * Tests the toy database tab of the main screen. openTab logs in as user "1", empties the brand
 * map on the application singleton, builds MainActivity, switches to the tab and waits until its
 * confirm button exists. One test picks ages and kinds in two grids, then follows the Intent into
 * ToyListActivity to check paging, the end-of-data toast, refresh and opening a toy. The other
 * picks brands through FirmActivity and hands its result back to the main screen. It then follows
 * FirmListActivity, FirmInfoActivity and one series' toy list, and also checks that a second brand
 * screen fills from ACache.
 */
package com.mimetra.toydb.toy;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.FirmActivity;
import com.mimetra.toydb.activity.FirmInfoActivity;
import com.mimetra.toydb.activity.FirmListActivity;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.ToyInfoActivity;
import com.mimetra.toydb.activity.ToyListActivity;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.MySingle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.mimetra.toydb.toy.Screens.idle;
import static com.mimetra.toydb.toy.Screens.loaded;
import static org.robolectric.Shadows.shadowOf;

/** The toy database tab: ages, kinds and brands chosen there open the toy list, a brand or the brands. */
@RunWith(RobolectricTestRunner.class)
public class ToyDbTest {
    /**
     * Set by openTab; every flow starts from the toy tab's views on this activity.
     */
    private MainActivity main;

    @Before
    public void openTab() {
        Api.login(RuntimeEnvironment.getApplication(), "1");
        // The brand map lives on the application singleton, so it is emptied before each test. The
        // brand test expects exactly the two brands it picks.
        MySingle.getApplication().getFirmMap().clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Api.pause(550);
        main.findViewById(R.id.btn_toyDB).performClick();
        // The tab's views exist only after the tab button is clicked, so findViewById returns null
        // until then.
        Api.waitFor(() -> main.findViewById(R.id.toyDB_sure) != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void agesAndKindsOpenTheToyListWhichPagesOnAndRefreshes() {
        main.findViewById(R.id.toyDB_sure).performClick();
        // Confirming with nothing chosen shows the "choose a category" toast and starts nothing.
        assertEquals("请选择相应的类别", ShadowToast.getTextOfLatestToast());
        GridView ages = main.findViewById(R.id.toyDB_age_gridView);
        GridView kinds = main.findViewById(R.id.toyDB_toy_gridView);
        // Age cells 3 to 6 give the four ranges "5-8", "8-11", "11-14" and "14-18" in the ages
        // extra.
        for (int i : new int[]{3, 4, 5, 6}) {
            ages.performItemClick(ages.getChildAt(i), i, 0);
        }
        for (int i : new int[]{2, 4, 5, 13, 15, 0}) {
            kinds.performItemClick(kinds.getChildAt(i), i, 0);
        }
        // A second click on kind 0 toggles it back off. The toys extra therefore holds the five
        // names from cells 2, 4, 5, 13 and 15.
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        idle();
        main.findViewById(R.id.toyDB_sure).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertArrayEquals(new String[]{"5-8", "8-11", "11-14", "14-18"}, next.getStringArrayExtra("ages"));
        assertArrayEquals(new String[]{"遥控电动", "卡牌桌游", "竞技对战", "拼装积木", "动漫周边"}, next.getStringArrayExtra("toys"));

        ToyListActivity toys = Robolectric.buildActivity(ToyListActivity.class, next).setup().get();
        // The first page holds 10 toys, and the first text after the back mark and the title is
        // the first toy.
        RecyclerView list = loaded(toys, R.id.swipe_target, 10);
        assertTrue(Api.texts(toys).startsWith("‹\n玩具列表\n乐高城市系列 60215 消防局\n"));
        SwipeToLoadLayout swipe = toys.findViewById(R.id.swipeToLoadLayout);
        // One load-more adds 2 rows, for 12. The second finds none and toasts, and the count stays
        // 12.
        swipe.setLoadingMore(true);
        Api.waitFor(() -> list.getAdapter().getItemCount() == 12);
        swipe.setLoadingMore(true);
        Api.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
        // Refresh reloads the first page, so the list drops back to 10 rows.
        swipe.setRefreshing(true);
        loaded(toys, R.id.swipe_target, 10);
        // Row 1 opens ToyInfoActivity for "t02".
        list.getChildAt(1).performClick();
        Intent info = shadowOf(toys).getNextStartedActivity();
        assertEquals(ToyInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("t02", info.getStringExtra("id"));
    }

    @Test
    public void brandsListedAToZAndKeptAWhileArePickedAndOpened() {
        main.findViewById(R.id.btn_toydb_more).performClick();
        // The same Intent is passed to receiveResult below, so the result reaches main as the
        // reply to this request.
        Intent pick = shadowOf(main).getNextStartedActivity();
        FirmActivity firms = Robolectric.buildActivity(FirmActivity.class, pick).setup().get();
        RecyclerView list = loaded(firms, R.id.firm_recyclerView, 6);
        // Brands are grouped under letter headers, each with its toy count.
        assertTrue(Api.texts(firms).contains("A\n奥迪双钻\n2款玩具\nF\n费雪\n1款玩具\nH\n孩之宝\n2款玩具\n"));
        // Loading the list also stores it in ACache under "firmDates", which the second
        // FirmActivity reads.
        assertNotNull(ACache.get(firms).getAsString("firmDates"));

        // The side index: a touch on "X" brings 星辉 into view.
        View index = firms.findViewById(R.id.firm_indexWord);
        float y = index.getHeight() * 24.5f / 27;
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the index view scrolls the list. Afterwards the last visible
        // position is 5, the sixth and last brand.
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle();
        LinearLayoutManager lines = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(5, lines.findLastVisibleItemPosition());
        // Positions 3 and 5 pick two brands. onClick2 with a null view confirms and sets
        // RESULT_OK.
        lines.findViewByPosition(3).performClick();
        lines.findViewByPosition(5).performClick();
        firms.onClick2(null);
        assertEquals(Activity.RESULT_OK, shadowOf(firms).getResultCode());
        // Robolectric does not carry the result back on its own, so it is handed to main. Main
        // then shows both chosen brands, each with a "×" to remove it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(Api.texts(main).contains("乐高\n×\n星辉\n×\n"));
        main.findViewById(R.id.toyDB_sure).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // With brands chosen, confirm opens FirmListActivity instead of the toy list.
        assertEquals(FirmListActivity.class.getName(), next.getComponent().getClassName());

        // Within the keeping time the list comes from the cache, without waiting for the network.
        FirmActivity again = Robolectric.buildActivity(FirmActivity.class).setup().get();
        RecyclerView cached = again.findViewById(R.id.firm_recyclerView);
        // There is no wait here, so 6 rows right after setup can only have come from the cache.
        assertEquals(6, cached.getAdapter().getItemCount());

        FirmListActivity brands = Robolectric.buildActivity(FirmListActivity.class, next).setup().get();
        idle();
        // The brand list shows the two chosen brands with their toy counts; row 0 opens that
        // brand's page.
        assertTrue(Api.texts(brands).contains("乐高\n4款玩具\n星辉\n1款玩具\n"));
        ((RecyclerView) brands.findViewById(R.id.firm_list_recycleView)).getChildAt(0).performClick();

        FirmInfoActivity firm = Robolectric.buildActivity(FirmInfoActivity.class,
                shadowOf(brands).getNextStartedActivity()).setup().get();
        // The title is filled only after the brand's data arrives, so the test waits for any text.
        Api.waitFor(() -> ((TextView) firm.findViewById(R.id.firm_info_topTitle)).getText().length() > 0);
        idle();
        // "(?s)" lets ".*" cross newlines. The match pins the order of name, links, intro heading
        // and series while skipping the intro's body.
        assertTrue(Api.texts(firm).matches("(?s).*乐高\n官网\n微博\n品牌简介\n乐高集团创立于1932年.*产品系列\n城市系列\n机械组\n"));
        firm.findViewById(R.id.firm_info_website).performClick();
        // The website link opens a view Intent whose data is the brand's site URL.
        assertEquals("https://www.lego.example/", shadowOf(firm).getNextStartedActivity().getDataString());
        GridView series = firm.findViewById(R.id.firm_info_recycleView);
        // Series cell 1 starts the toy list for that series, which holds exactly 2 toys.
        series.performItemClick(series.getChildAt(1), 1, 0);

        ToyListActivity toys = Robolectric.buildActivity(ToyListActivity.class,
                shadowOf(firm).getNextStartedActivity()).setup().get();
        loaded(toys, R.id.swipe_target, 2);
        assertTrue(Api.texts(toys).contains("乐高机械组 42096 保时捷911 RSR\n乐高机械组 42121 重型挖掘机\n"));
    }
}
