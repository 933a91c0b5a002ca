/*
 * Opens MainActivity as user 1, switches to the discounts tab and checks its RecyclerView, whose
 * row 0 holds the banners and whose later rows are promotions. list() looks the view up on each
 * call, so it always gets the view the tab holds now. drag sends a down, five moves and an up to
 * the swipe layout. The refresh test drags it both ways: downward to refresh, and upward at the
 * end of the list to load more.
 */
package com.mimetra.toydb.discount;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonParser;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discounts tab: banners and promotions from v1/promotion/list, pull to refresh and to load more, taps. */
@RunWith(RobolectricTestRunner.class)
public class DiscountsListTest {
    private MainActivity main;

    @Before
    public void openTab() {
        Api.login(RuntimeEnvironment.getApplication(), "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Api.pause(550);
        main.findViewById(R.id.btn_discounts).performClick();
        // Waits until the tab's list exists and has an adapter, so each test starts with the first
        // page bound.
        Api.waitFor(() -> main.findViewById(R.id.swipe_target) != null && list().getAdapter() != null);
    }

    private RecyclerView list() {
        return main.findViewById(R.id.swipe_target);
    }

    private Intent next() {
        // Takes the next started intent out, so each call sees a new one.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void listsPromotionsNewestFirstAndATapOpensOne() {
        // Row 0 is the banner header.
        assertEquals(4, list().getAdapter().getItemCount());
        // The 4 items are the header plus three promotions; row 1 holds the newest.
        assertTrue(Api.texts(list().getChildAt(1)).contains("手办展示柜第二件半价"));
        list().getChildAt(2).performClick();
        Intent open = next();
        assertEquals(DiscountsInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("302", open.getStringExtra("id"));
    }

    @Test
    public void aBannerOpensWhatItsContactTypeNames() {
        SliderLayout slider = main.findViewById(R.id.discounts_turn_image);
        slider.getCurrentSlider().getView().performClick();
        Intent promotion = next();
        assertEquals(DiscountsInfoActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("302", promotion.getStringExtra("id"));
        // moveNextPosition(false) moves to the second banner with smooth set to false.
        slider.moveNextPosition(false);
        slider.getCurrentSlider().getView().performClick();
        Intent http = next();
        assertEquals(Intent.ACTION_VIEW, http.getAction());
        assertEquals("https://shop.example/summer", http.getDataString());
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsTheNextPage() {
        synchronized (Api.server().store) {
            for (int i = 0; i < 9; i++) {
                // Nine promotions with times 1800000000000 + i; i = 8 has the largest, so 新活动8
                // shows first after the refresh.
                Api.server().store.table("promotions").add(JsonParser.parseString("{id:'39" + i + "',title:'新活动" + i
                        + "',resume:'99',resume_tag:['新品'],author:'1',time:" + (1800000000000L + i) + "}").getAsJsonObject());
            }
        }
        // A downward drag from y 200 to 700 refreshes the list.
        drag(200, 700);
        // Ten a page: the nine new ones and the newest of before.
        Api.waitFor(() -> list().getAdapter().getItemCount() == 11);
        assertTrue(Api.texts(list().getChildAt(1)).contains("新活动8"));
        list().scrollToPosition(10);
        // The wait makes sure the list sits at its end before the upward drag.
        Api.waitFor(() -> !list().canScrollVertically(1));
        drag(700, 200);
        // There are twelve promotions in all and a page holds ten, so the second page brings the
        // other two and the count reaches 13 with the header.
        Api.waitFor(() -> list().getAdapter().getItemCount() == 13);
        list().scrollToPosition(12);
        Api.waitFor(() -> Api.texts(list()).contains("机械组保时捷911 RSR 限时 8 折"));
    }

    private void drag(int fromY, int toY) {
        View layout = main.findViewById(R.id.swipeToLoadLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            // Move i puts y at fromY + (toY - fromY) * i / 5; for drag(200, 700) that is 300, 400,
            // 500, 600 and 700, ten ms apart.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
