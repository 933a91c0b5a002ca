/*
 * Opens the friends tab of MainActivity as user 1 and checks its moments RecyclerView, whose
 * position 0 is a header holding a horizontal row of users to follow. Each test first puts moments
 * or users into the store of Api.server() under its lock. It then opens the feed and drives it
 * through SwipeToLoadLayout, row clicks and menu dialogs. row scrolls a position into view and
 * waits for its holder; text and positionOf build on it, so they scroll the list as a side effect.
 * The static helpers take the list as a parameter, so the same code reads both the feed and the
 * header's row of users.
 */
package com.mimetra.toydb.friends;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.PersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apistub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends tab: the moments feed, its paging, the users on top, zan, unfollow, delete. */
@RunWith(RobolectricTestRunner.class)
public class FriendsFeedTest {
    private MainActivity main;
    private RecyclerView list;

    /** Opens the friends tab and waits for the first page of moments. */
    static RecyclerView openFeed(MainActivity main) {
        // The tab is tapped only after 550 ms have passed, as the other MainActivity tests do.
        Api.pause(550);
        main.findViewById(R.id.btn_friends).performClick();
        // The wait needs both the fragment and its view, since the next lines call
        // getView().findViewById on them.
        Api.waitFor(() -> main.getFragmentManager().findFragmentById(R.id.frame_content) != null
                && main.getFragmentManager().findFragmentById(R.id.frame_content).getView() != null);
        Fragment feed = main.getFragmentManager().findFragmentById(R.id.frame_content);
        RecyclerView list = feed.getView().findViewById(R.id.swipe_target);
        // More than one child means the header and at least one moment are bound.
        Api.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return list;
    }

    /** As user 1. */
    private void open() {
        Api.login(RuntimeEnvironment.getApplication(), "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = openFeed(main);
    }

    /** The row of the moment at the adapter position (the header is position 0). */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout, so the holder may be null until that layout
        // runs; hence the wait.
        list.scrollToPosition(position);
        Api.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position) {
        // The row must hold a friends_content TextView, whose text is the moment's content.
        return ((TextView) row(list, position).findViewById(R.id.friends_content)).getText().toString();
    }

    /** The adapter position of the moment whose text is shown, or -1. */
    static int positionOf(RecyclerView list, String text) {
        // Starts at 1 to skip the header and returns the first match; every row it checks is
        // scrolled into view.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(text(list, i))) {
                return i;
            }
        }
        return -1;
    }

    static JsonObject addMoment(String user, int type, String text) {
        Store s = Api.server().store;
        synchronized (s) {
            JsonObject m = new JsonObject();
            // The id comes from the store, and the lock keeps taking it and adding the row
            // together.
            m.addProperty("id", s.newId());
            m.addProperty("user", user);
            m.addProperty("type", type);
            m.addProperty("content", text);
            m.add("imgs", new JsonArray());
            // The time is the current millisecond, so two moments added in the same millisecond
            // tie; that is why the paging test pauses 2 ms between them.
            m.addProperty("time", System.currentTimeMillis());
            s.table("moments").add(m);
            return m;
        }
    }

    @Test
    public void feedPagesRefreshesAndLoadsMore() {
        for (int i = 0; i < 11; i++) {
            // 11 moments by user 2, one every 2 ms, so their times differ and set their order.
            addMoment("2", 5, "动态" + i);
            Api.pause(2);
        }
        open();
        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeToLoadLayout);
        // Newest first, ten to a page, below the header of users to follow.
        assertEquals(11, list.getAdapter().getItemCount());
        // 11 items are the header plus ten moments; the newest, 动态10, sits at position 1.
        assertEquals("动态10", text(list, 1));
        // setLoadingMore(true) loads the next page, which brings the oldest moment, 动态0, to
        // position 11.
        swipe.setLoadingMore(true);
        Api.waitFor(() -> list.getAdapter().getItemCount() > 11);
        assertEquals("动态0", text(list, 11));

        addMoment("3", 5, "刚发的");
        // A refresh goes back to the first page, so the count drops to 11 with the new moment on
        // top.
        swipe.setRefreshing(true);
        Api.waitFor(() -> "刚发的".equals(text(list, 1)));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyRefreshClearsTheFeedAndTheNextOneShowsIt() {
        addMoment("1", 5, "唯一");
        open();
        Store s = Api.server().store;
        synchronized (s) {
            // The moments table is emptied after the first load, so the next refresh gets no rows.
            s.table("moments").clear();
        }
        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeToLoadLayout);
        View empty = main.findViewById(R.id.image_err);
        swipe.setRefreshing(true);
        Api.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The empty refresh shows image_err and sets the adapter to null.
        assertEquals(null, list.getAdapter());

        addMoment("1", 5, "又一条");
        swipe.setRefreshing(true);
        // The next refresh, with one moment in the store, sets an adapter again and hides
        // image_err.
        Api.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void followsFromTopZansUnfollowsAndDeletes() {
        JsonObject mine = addMoment("1", 5, "我的动态");
        addMoment("3", 5, "别人的动态");
        open();
        Store s = Api.server().store;

        // The users on top (those not followed yet: user 1 follows 3 in the seed): follow one.
        RecyclerView top = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention_recyclerView);
        Api.waitFor(() -> top.getChildCount() > 0);
        // User 2 comes first in the row, and the nick shown must match the one in the store.
        assertEquals(s.users.get("2").get("nick").getAsString(),
                ((TextView) top.getChildAt(0).findViewById(R.id.friends_top_name)).getText().toString());
        TextView follow = top.getChildAt(0).findViewById(R.id.friends_top_attention);
        follow.performClick();
        // The label turns to the followed text once the follow is taken, and the store then holds
        // a follows row from 1 to 2.
        Api.waitFor(() -> follow.getText().toString().equals(main.getString(R.string.isAttention)));
        assertTrue(follows("1", "2"));

        // Zan another's moment: the count rises once the server takes it.
        int other = positionOf(list, "别人的动态");
        // The row for 别人的动态 is kept, so its zan count and menu can be read and tapped below.
        View row = row(list, other);
        row.findViewById(R.id.friends_item_zan).performClick();
        TextView count = row.findViewById(R.id.friends_item_zanCount);
        Api.waitFor(() -> count.getText().toString().equals("1"));

        // Unfollow the author of that moment from its menu.
        RecyclerView.Adapter<?> before = list.getAdapter();
        row.findViewById(R.id.friends_item_unfold).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((TextView) menu.findViewById(R.id.dialog_cancel_attention)).performClick();
        // The feed then loads afresh.
        Api.waitFor(() -> !follows("1", "3") && list.getAdapter() != before);

        // Delete one's own moment from its menu.
        int own = positionOf(list, "我的动态");
        // The position of the user's own moment was looked up after the reload, since the earlier
        // positions may have moved.
        row(list, own).findViewById(R.id.friends_item_unfold).performClick();
        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_attention);
        assertEquals("删除动态", delete.getText().toString());
        delete.performClick();
        Api.waitFor(() -> positionOf(list, "我的动态") == -1);
        synchronized (s) {
            assertFalse(s.table("moments").contains(mine));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void recommendRowSpansThePhoneAndScrolls() {
        // Eight users beside user 2: nine to recommend, more than the row shows.
        Store s = Api.server().store;
        synchronized (s) {
            for (int i = 0; i < 8; i++) {
                JsonObject u = new JsonObject();
                u.addProperty("id", s.newId());
                u.addProperty("nick", "玩友" + i);
                u.addProperty("avatar", "");
                // Each new user is keyed by its id in users, the same map the later nick check
                // reads.
                s.users.put(u.get("id").getAsString(), u);
            }
        }
        open();
        RecyclerView top = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention_recyclerView);
        Api.waitFor(() -> top.getChildCount() > 0);
        // Only four of the nine cells are laid out at this width.
        assertEquals(4, top.getChildCount());
        // Cells bound again while scrolling keep Glide's avatar request.
        for (int i = 0; i < 3; i++) {
            // Scrolling to the end and back three times binds cells again several times before the
            // checks.
            row(top, 8);
            row(top, 0);
        }
        View last = row(top, 8);
        TextView follow = last.findViewById(R.id.friends_top_attention);
        follow.performClick();
        Api.waitFor(() -> follow.getText().toString().equals(main.getString(R.string.isAttention)));
        last.findViewById(R.id.friends_top_image).performClick();
        // Tapping the avatar opens PersonActivity with the user's id, which is then used to check
        // the follow row and the nick shown.
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        String id = person.getStringExtra("id");
        assertTrue(follows("1", id));
        assertEquals(s.users.get(id).get("nick").getAsString(),
                ((TextView) last.findViewById(R.id.friends_top_name)).getText().toString());
        // Scrolled back a cell at a time and out again, the user still shows as followed.
        for (int i = 7; i >= 0; i--) {
            // Going back one cell at a time to 0 moves the last cell off screen, so row(top, 8)
            // binds it again.
            row(top, i);
        }
        assertEquals(main.getString(R.string.isAttention),
                ((TextView) row(top, 8).findViewById(R.id.friends_top_attention)).getText().toString());
    }

    static boolean follows(String user, String target) {
        Store s = Api.server().store;
        synchronized (s) {
            // Scans every follows row and returns true at the first one whose user and target both
            // match.
            for (JsonObject f : s.table("follows")) {
                if (user.equals(f.get("user").getAsString()) && target.equals(f.get("target").getAsString())) {
                    return true;
                }
            }
            return false;
        }
    }
}
