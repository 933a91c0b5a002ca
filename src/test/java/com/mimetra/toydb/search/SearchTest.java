/*
 * Drives the search screen end to end under Robolectric. Each test opens the main screen, taps its
 * search head and builds SearchActivity from the Intent that tap started, so the screen gets the
 * same extras a user's tap would give it. Keywords are typed into search_edit and sent with the
 * search button. Result tabs are reached through the ViewPager fragments' tags. Assertions read
 * started Intents, adapter row counts, the latest toast, the server store's tables and the ACache
 * "history" entry, so the store and the cache are state the tests share and change.
 */
package com.mimetra.toydb.search;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.activity.DiscountsInfoActivity;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.SearchActivity;
import com.mimetra.toydb.activity.ToyInfoActivity;
import com.mimetra.toydb.activity.VideoActivity;
import com.mimetra.toydb.fragment.search.ToyFragment;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.MySingle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.mimetra.toydb.Api.click;

/**
 * Search, opened from the main screen's search bar: a keyword fills the result tabs from v1/search,
 * each row opens its screen, users can be followed, more rows load, and the history is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The Robolectric application, kept so the tag-started Intent and the ACache reads use the
     * same context that login was given.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before login in every test; the follow test later locks this same server's store
        // object to read and edit its tables.
        Api.server();
        app = RuntimeEnvironment.getApplication();
        // Every search runs as user "1", which is the user the follow test expects in the follows
        // row.
        Api.login(app, "1");
    }

    /** The search screen as the main screen's search bar starts it, after the home page has loaded. */
    private SearchActivity open() {
        // Built first because the search screen is only reached through the Intent that the main
        // screen's search head starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hot tags come from this list, and the first test looks for entry 0 of it on the
        // search screen, so the wait has to finish before the click.
        Api.waitFor(() -> MySingle.getApplication().getHotSearchBeans() != null);
        click(main.findViewById(R.id.iv_searchHead));
        // Popping the queued Intent hands the search screen exactly the extras the main screen
        // sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * The keyword is passed through unchanged, so an empty string reaches the screen and its
     * refusal can be tested.
     */
    private static void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        click(search.findViewById(R.id.search));
    }

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position, so this
     * finds tab 2 as "android:switcher:<id>:2". It returns null until that page has been created.
     */
    private static Fragment page(SearchActivity search, int tab) {
        return search.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.search_viewPager + ":" + tab);
    }

    /** Selects a result tab and waits for its rows. */
    private static RecyclerView rows(SearchActivity search, int tab) {
        ((TabLayout) search.findViewById(R.id.search_tab)).getTabAt(tab).select();
        // Each step is checked for null because selecting a tab creates its fragment and view
        // later, and rows arrive only after the answer. The wait ends once swipe_target has at
        // least one laid-out child.
        Api.waitFor(() -> page(search, tab) != null && page(search, tab).getView() != null
                && ((RecyclerView) page(search, tab).getView().findViewById(R.id.swipe_target)).getChildCount() > 0);
        // Looked up again rather than captured, since the page only exists once the wait above has
        // passed.
        return page(search, tab).getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void keywordFillsEachTabAndRowsOpenTheirScreens() {
        // Showing hot entry 0 proves the hot list reached the search screen.
        SearchActivity search = open();
        // The same list the opener waited on is read here, so its first entry is non-null.
        assertTrue(Api.texts(search).contains(MySingle.getApplication().getHotSearchBeans().get(0).getHottag()));
        search(search, "保时捷");
        // Tabs 0 to 3 pair in order with the screen a row opens and the id it carries. For
        // example, tab 1 must open ToyInfoActivity with id "t03".
        Class<?>[] screens = {DetailInfoActivity.class, ToyInfoActivity.class, DiscountsInfoActivity.class,
                VideoActivity.class};
        String[] ids = {"201", "t03", "301", "v03"};
        for (int tab = 0; tab < ids.length; tab++) {
            RecyclerView list = rows(search, tab);
            // The keyword matches exactly one item in each of these four tabs.
            assertEquals(1, list.getAdapter().getItemCount());
            list.getChildAt(0).performClick();
            // Popping the next started Intent each round means round n sees only the click made in
            // round n.
            Intent next = shadowOf(search).getNextStartedActivity();
            assertEquals(screens[tab].getName(), next.getComponent().getClassName());
            assertEquals(ids[tab], next.getStringExtra("id"));
        }
    }

    @Test
    public void userTabFollowsAndOpensAUser() {
        SearchActivity search = open();
        search(search, "模型");
        // Tab 4 is the user tab; its first row is user "2".
        RecyclerView list = rows(search, 4);
        TextView follow = list.getChildAt(0).findViewById(R.id.person_item_attention);
        // A user not yet followed shows "+ 关注".
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // The text turns to "已关注" only after the follow request returns, so the test waits instead
        // of asserting at once.
        Api.waitFor(() -> "已关注".contentEquals(follow.getText()));
        // The store is locked while its follows table is read and changed. removeIf both proves a
        // row from user "1" to user "2" exists and deletes it, so no later test starts with that
        // follow.
        synchronized (Api.server().store) {
            List<JsonObject> follows = Api.server().store.table("follows");
            assertTrue(follows.removeIf(f -> f.get("user").getAsString().equals("1")
                    && f.get("target").getAsString().equals("2")));
        }
        // Tapping the row itself, not its button, opens the user's PersonActivity with id "2".
        list.getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilNoneIsLeft() {
        SearchActivity search = open();
        // Every seed toy's description holds a full-width comma: 13 toys, 10 to a page.
        search(search, "，");
        RecyclerView list = rows(search, 1);
        // First page is 10 rows. The next load brings the last 3, for 13, and a third load finds
        // none and toasts "没有更多数据了" (no more data).
        assertEquals(10, list.getAdapter().getItemCount());
        ToyFragment toys = (ToyFragment) page(search, 1);
        // onLoadMore is called straight on the fragment rather than through the swipe gesture.
        toys.onLoadMore();
        Api.waitFor(() -> list.getAdapter().getItemCount() == 13);
        toys.onLoadMore();
        Api.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyIsKeptOnceEachAndClearedAndAnEmptyKeywordIsRefused() {
        // An article's tag (DetailInfoActivity) opens the search with the word and runs it at once.
        Intent tag = new Intent(app, SearchActivity.class).putExtra("content", "乐高").putExtra("type", "tag");
        // With type "tag", the screen runs the search on the content extra at once, with no
        // typing. Tab 0 gets 2 rows, and the word becomes the only history entry.
        SearchActivity byTag = Robolectric.buildActivity(SearchActivity.class, tag).setup().get();
        assertEquals(2, rows(byTag, 0).getAdapter().getItemCount());
        assertEquals("[\"乐高\"]", String.valueOf(ACache.get(app).getAsJSONArray("history")));

        SearchActivity search = open();
        // An empty keyword only shows the "please enter" toast. The second results page stays
        // GONE.
        search(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.search_secondPage).getVisibility());
        search(search, "高达");
        search(search, "乐高");
        // The tag search had already stored "乐高". Searching "高达" then "乐高" leaves ["高达","乐高"], so
        // a repeated word moves to the end and is not stored twice.
        assertEquals("[\"高达\",\"乐高\"]", String.valueOf(ACache.get(app).getAsJSONArray("history")));

        SearchActivity again = open();
        // A freshly opened screen lists the saved history in stored order.
        assertTrue(Api.texts(again).contains("高达\n乐高\n"));
        // search_closeAll removes the whole cache key, so getAsJSONArray returns null. The words
        // also leave the screen.
        click(again.findViewById(R.id.search_closeAll));
        assertNull(ACache.get(app).getAsJSONArray("history"));
        assertFalse(Api.texts(again).contains("高达"));
    }
}
