/*
 * Robolectric tests of the homepage in MainActivity, and of the topic list and a topic page, run
 * as user 1 against the stub server's seeded articles and topics. Each test starts from
 * openHomepage(). Tests then either tap items and check the next started activity through next(),
 * or add rows to the store and trigger refresh or load-more on a SwipeToLoadLayout, checking the
 * adapter's count and order.
 */
package com.mimetra.toydb.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.SpecialInfoActivity;
import com.mimetra.toydb.activity.SpecialListActivity;
import com.mimetra.toydb.adapter.HomepageRecycleAdapter;
import com.mimetra.toydb.model.homepage.bean.HomepageResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homepage tab: banners, topic tiles and articles from v1/index/list, taps, refresh, load more. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * The main activity built before each test, whose views list() and next() read.
     */
    private MainActivity main;

    @Before
    public void openHomepage() {
        Api.login(RuntimeEnvironment.getApplication(), "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tests begin only once the feed's RecyclerView has an adapter.
        Api.waitFor(() -> list().getAdapter() != null);
    }

    private RecyclerView list() {
        return main.findViewById(R.id.swipe_target);
    }

    /** Where the next started screen goes: its class name and its "id" extra (or its URL). */
    private static String next(Activity from) {
        // A started intent without a component is treated as an implicit one and shown by its
        // action, and its data URI is preferred over the "id" extra. For example
        // ".activity.DetailInfoActivity 208" or the VIEW action followed by a URL.
        Intent i = shadowOf(from).getNextStartedActivity();
        String target = i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName();
        return target + " " + (i.getData() != null ? i.getData() : i.getStringExtra("id"));
    }

    @Test
    public void showsTheFeedAndOpensWhatIsTapped() {
        String texts = Api.texts(main);
        assertTrue(texts.contains("新品速递") && texts.contains("安全课堂"));

        // Newest article first, below the header.
        list().scrollToPosition(1);
        // Position 0 is the header; after scrolling, position 1 holds the newest article, whose
        // tap opens article 208.
        Api.waitFor(() -> Api.texts(main).contains("新品速递：毛绒盲盒第三弹"));
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(".activity.DetailInfoActivity 208", next(main));

        SliderLayout slider = main.findViewById(R.id.turn_image);
        List<String> banners = new ArrayList<>();
        // The four banners are taken in turn: the current slide is tapped, its destination
        // recorded, then the slider moves to the next one.
        for (int i = 0; i < 4; i++) {
            slider.getCurrentSlider().getView().performClick();
            banners.add(next(main));
            slider.moveNextPosition(false);
        }
        // The web-link banner has no component, so next() gives its VIEW action and URL.
        assertEquals(List.of(".activity.DetailInfoActivity 205", ".activity.DiscountsInfoActivity 301",
                Intent.ACTION_VIEW + " https://www.appsite.example/topic/403.html", ".activity.ToyInfoActivity t03"), banners);

        main.findViewById(R.id.homepage_top_image1Click).performClick();
        // The first topic tile passes type 2, the third passes the topic page URL, and the more
        // button opens SpecialListActivity.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        main.findViewById(R.id.homepage_top_image3Click).performClick();
        assertEquals("https://www.appsite.example/topic/403.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        main.findViewById(R.id.btn_homepage_more).performClick();
        assertEquals(SpecialListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshShowsNewArticlesAndLoadMoreAppendsOlderOnes() {
        // The new article gets a later time than the old ones, which are each 1 ms older than the
        // one before, so "旧闻 2", at 1600000000000 − 2, is the oldest.
        add("home-new", "刚刚发布的积木新闻", 1900000000000L);
        for (int i = 0; i < 3; i++) {
            add("home-old" + i, "旧闻 " + i, 1600000000000L - i);
        }
        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        Api.waitFor(() -> titles().get(0).equals("刚刚发布的积木新闻"));
        // Kept so that load-more can be detected by the count growing past it.
        int shown = list().getAdapter().getItemCount();
        assertEquals(11, shown);

        swipe.setLoadingMore(true);
        Api.waitFor(() -> list().getAdapter().getItemCount() > shown);
        List<String> titles = titles();
        // After loading more, the oldest added article, "旧闻 2", ends the list.
        assertEquals("旧闻 2", titles.get(titles.size() - 1));
    }

    @Test
    public void topicsListRefreshLoadMoreAndOpenOne() {
        SpecialListActivity topics = Robolectric.buildActivity(SpecialListActivity.class).setup().get();
        RecyclerView list = topics.findViewById(R.id.swipe_target);
        Api.waitFor(() -> Api.texts(topics).contains("积木收藏入坑指南"));
        // Copies are added until the table would hold 11 rows if the list already shows every
        // seeded topic, e.g. 3 shown plus 8 copies; the test then expects 10 rows after refresh
        // and the 11th on load-more.
        int shown = list.getAdapter().getItemCount();
        synchronized (Api.server().store) {
            List<JsonObject> rows = Api.server().store.table("topics");
            for (int i = 0; i < 11 - shown; i++) {
                // Each copy is a deep copy with a fresh id, a new title and an older time, 1 ms
                // apart.
                JsonObject t = rows.get(i).deepCopy();
                t.addProperty("id", "home-t" + i);
                t.addProperty("title", "往期专题 " + i);
                t.addProperty("time", 1600000000000L - i);
                rows.add(t);
            }
        }
        SwipeToLoadLayout swipe = topics.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        Api.waitFor(() -> list.getAdapter().getItemCount() == 10);
        swipe.setLoadingMore(true);
        Api.waitFor(() -> list.getAdapter().getItemCount() == 11);

        // The first topic opens SpecialInfoActivity, built from the recorded intent; its web view
        // must load the topic's page URL.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(topics).getNextStartedActivity();
        SpecialInfoActivity page = Robolectric.buildActivity(SpecialInfoActivity.class, next).setup().get();
        assertTrue(Api.texts(page).contains("积木收藏入坑指南"));
        WebView web = page.findViewById(R.id.special_info_webView);
        assertEquals("https://www.appsite.example/topic/405.html", shadowOf(web).getLastLoadedUrl());
    }

    private List<String> titles() {
        // Maps the adapter's article beans to their titles, in display order.
        return ((HomepageRecycleAdapter) list().getAdapter()).getAdapterDate().stream()
                .map(HomepageResult.DateBean.InformationdateBean::getTitle).collect(Collectors.toList());
    }

    private static void add(String id, String title, long time) {
        // The title is put between single quotes inside the JSON text, so it must not itself
        // contain a single quote.
        synchronized (Api.server().store) {
            Api.server().store.table("articles").add(JsonParser.parseString("{id: '" + id + "', title: '" + title
                    + "', divideclass: '新品', tag: [], author: '2', article: '<p>x</p>', time: " + time + "}").getAsJsonObject());
        }
    }
}
