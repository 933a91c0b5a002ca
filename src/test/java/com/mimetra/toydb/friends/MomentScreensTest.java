/*
 * Robolectric tests that seed a moment of a given type into the stub server's store, log in as
 * user 1, open the main feed, tap its row 1 and build whichever moment screen that tap started.
 * Each test then drives one action on that screen: comment, zan, reply, unfollow, comment zan,
 * picture list or delete. It waits on the store or on the screen's count views for the result, and
 * several tests also read the feed row's counts. moment() must run before open(), because open()
 * asserts that the screen shows the seeded moment's content and also keeps the feed list that
 * feedCount() reads.
 */
package com.mimetra.toydb.friends;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.FriendsInfoActivity;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.friends.DetailFriActivity;
import com.mimetra.toydb.activity.friends.DiscussFriActivity;
import com.mimetra.toydb.activity.friends.MomentAndPicFriActivity;
import com.mimetra.toydb.activity.friends.MomentFriActivity;
import com.mimetra.toydb.activity.friends.ToyFriActivity;
import com.mimetra.toydb.activity.friends.VideoFriActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The moment screens, one per type, each opened by a tap on the feed's newest moment: the moment,
 * its comments, and the screen's main action, with the counts sent back to the feed. (A phone's
 * height: the video screen leaves its comments no room on Robolectric's default 470dp.) Also the
 * sample moment screen FriendsInfoActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MomentScreensTest {
    /**
     * The feed's RecyclerView, set by open() and read by feedCount(), so feedCount() only works
     * after open().
     */
    private RecyclerView list;
    /**
     * The moment last seeded by moment(); open() checks for its content and comments() matches on
     * its id.
     */
    private JsonObject moment;

    /** Adds a moment, newest of all. */
    private void moment(String author, int type, String target) {
        // The content is "屏幕" plus the type, e.g. "屏幕5" for type 5, which open() later looks for
        // among the screen's texts.
        moment = FriendsFeedTest.addMoment(author, type, "屏幕" + type);
        synchronized (Api.server().store) {
            moment.addProperty("target", target);
            moment.addProperty("title", "标题" + type);
            // Type 3, the video screen's type in these tests, gets a "url" field; every other type
            // gets "img".
            moment.addProperty(type == 3 ? "url" : "img", "https://i.appsite.example/x.jpg");
            // Only type 4, the picture screen's type here, gets an imgs array; its two entries are
            // the two pictures the picture test expects in the grid.
            if (type == 4) {
                JsonArray imgs = new JsonArray();
                imgs.add("moments/a.jpg");
                imgs.add("moments/b.jpg");
                moment.add("imgs", imgs);
            }
        }
    }

    /** Opens the feed as user 1 and taps the newest moment. */
    private <T extends Activity> T open(Class<T> screen) {
        // The login comes before the main screen is built, so the feed is loaded as user 1; a
        // moment seeded with author "1" is therefore the user's own.
        Api.login(RuntimeEnvironment.getApplication(), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = FriendsFeedTest.openFeed(main);
        // Row 1 is taken as the newest moment, the one moment() just added.
        FriendsFeedTest.row(list, 1).performClick();
        // The tap is only recorded by Robolectric; the screen under test is built here from that
        // recorded intent, with the caller's class giving the return type.
        T activity = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        // The hidden loading view marks the moment as loaded; the content check then fails if the
        // tap opened a different moment.
        Api.waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertTrue(Api.texts(activity).contains(moment.get("content").getAsString()));
        return activity;
    }

    /**
     * Reads a count view from the same feed row open() tapped; the main activity stays alive
     * behind the moment screen, so these values can change while the screen is used.
     */
    private String feedCount(int id) {
        return ((TextView) FriendsFeedTest.row(list, 1).findViewById(id)).getText().toString();
    }

    private static void send(Activity a, String text) {
        Api.waitFor(() -> true); // ButterKnife takes one click per pass of the main loop
        ((EditText) a.findViewById(R.id.editText)).setText(text);
        a.findViewById(R.id.send).performClick();
    }

    /**
     * Writes a comment straight into the store, with a fresh id, the moment's id as target and an
     * empty replies array; the returned object lets a test watch its replies.
     */
    private static JsonObject addComment(JsonObject moment, String user, String text) {
        Store s = Api.server().store;
        synchronized (s) {
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("user", user);
            c.addProperty("type", "moment");
            c.addProperty("target", moment.get("id").getAsString());
            c.addProperty("content", text);
            c.addProperty("time", System.currentTimeMillis());
            c.add("replies", new JsonArray());
            s.table("comments").add(c);
            return c;
        }
    }

    /**
     * Counts stored comments with exactly this text on the current moment; 1 means it was stored
     * once, neither lost nor doubled.
     */
    private int comments(String text) {
        Store s = Api.server().store;
        synchronized (s) {
            return (int) s.table("comments").stream().filter(c -> text.equals(c.get("content").getAsString())
                    && moment.get("id").getAsString().equals(c.get("target").getAsString())).count();
        }
    }

    @Test
    public void momentScreenComments() {
        // Type 5 with no target opens the plain moment screen.
        moment("3", 5, null);
        MomentFriActivity a = open(MomentFriActivity.class);
        send(a, "说得好");
        TextView count = a.findViewById(R.id.friends_item_discussCount);
        // The screen's own count turning to "1" shows the server answered; only then are the store
        // and the adapter checked.
        Api.waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals(1, comments("说得好"));
        // One group in the expandable list means the new comment is the only one shown.
        assertEquals(1, ((ExpandableListView) a.findViewById(R.id.swipe_target)).getExpandableListAdapter().getGroupCount());
        assertEquals("1", feedCount(R.id.friends_item_discussCount));
    }

    @Test
    public void detailScreenZans() {
        // Type 0 with target 201 opens the detail screen.
        moment("3", 0, "201");
        DetailFriActivity a = open(DetailFriActivity.class);
        a.findViewById(R.id.zan).performClick();
        Api.waitFor(() -> "1".equals(((TextView) a.findViewById(R.id.friends_item_zanCount)).getText().toString()));
        assertEquals("1", feedCount(R.id.friends_item_zanCount));
    }

    @Test
    public void discussScreenRepliesToAComment() {
        moment("3", 1, "301");
        // The comment is stored before the screen opens, so it comes with the first load.
        JsonObject c = addComment(moment, "2", "多少钱");
        DiscussFriActivity a = open(DiscussFriActivity.class);
        ExpandableListView comments = a.findViewById(R.id.swipe_target);
        Api.waitFor(() -> comments.getChildCount() > 0);
        // Tapping the first comment's reply control makes the next send a reply to that comment
        // rather than a new comment.
        comments.getChildAt(0).findViewById(R.id.expandable_group_reply).performClick();
        send(a, "299");
        // Polls the stored comment's replies array, under the store's lock, until exactly one
        // reply appears.
        Api.waitFor(() -> {
            synchronized (Api.server().store) {
                return c.getAsJsonArray("replies").size() == 1;
            }
        });
        assertEquals("299", c.getAsJsonArray("replies").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void toyScreenUnfollowsTheAuthor() {
        moment("3", 2, "t05");
        ToyFriActivity a = open(ToyFriActivity.class);
        // User 1 already follows user 3 before anything is tapped, so the unfollow has a follow to
        // remove.
        assertTrue(FriendsFeedTest.follows("1", "3"));
        a.findViewById(R.id.friends_item_unfold).performClick();
        // The dialog's confirm button carries the dialog_cancel_attention id.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_attention).performClick();
        Api.waitFor(() -> !FriendsFeedTest.follows("1", "3"));
    }

    @Test
    public void videoScreenZansAComment() {
        moment("3", 3, "v01");
        // Added before open(), so the comment is the first row of the list.
        addComment(moment, "2", "拍得好");
        VideoFriActivity a = open(VideoFriActivity.class);
        ExpandableListView comments = a.findViewById(R.id.swipe_target);
        Api.waitFor(() -> comments.getChildCount() > 0);
        // Zans the first shown comment and waits for the count in that same row to read 1.
        comments.getChildAt(0).findViewById(R.id.expandable_group_zanClick).performClick();
        Api.waitFor(() -> "1".equals(((TextView) comments.getChildAt(0).findViewById(R.id.expandable_group_zanCount))
                .getText().toString()));
    }

    @Test
    public void pictureScreenShowsPicturesAndComments() {
        // Authored by user 2, so user 1 comments on someone else's moment.
        moment("2", 4, null);
        MomentAndPicFriActivity a = open(MomentAndPicFriActivity.class);
        RecyclerView pictures = a.findViewById(R.id.friends_recyclerView);
        // Two items, one per path in the seeded imgs array.
        assertEquals(2, pictures.getAdapter().getItemCount());
        send(a, "好看");
        Api.waitFor(() -> comments("好看") == 1);
        // The feed's count is polled rather than asserted, since it is checked only after the
        // comment reaches the store.
        Api.waitFor(() -> "1".equals(feedCount(R.id.friends_item_discussCount)));
    }

    @Test
    public void ownMomentIsDeletedNotCommentedAndZannedOnce() {
        // Authored by user 1, the logged-in user, which selects the own-moment behaviour.
        moment("1", 5, null);
        MomentFriActivity a = open(MomentFriActivity.class);
        // Nothing to send, and no comments on one's own moment.
        send(a, "");
        // The toast is read straight after the click, so the empty check happens on the click
        // itself, before any request.
        assertEquals(a.getString(R.string.content_null), ShadowToast.getTextOfLatestToast());
        // Each Api.waitFor(() -> true) before a click lets the main loop pass once, as send()
        // notes, so the next click is not dropped.
        Api.waitFor(() -> true);
        send(a, "自己评论");
        assertEquals(a.getString(R.string.reply_notto_self), ShadowToast.getTextOfLatestToast());
        // A second zan is refused on the screen.
        Api.waitFor(() -> true);
        a.findViewById(R.id.zan).performClick();
        // The first zan is accepted and shows a count of 1.
        Api.waitFor(() -> "1".equals(((TextView) a.findViewById(R.id.friends_item_zanCount)).getText().toString()));
        Api.waitFor(() -> true);
        a.findViewById(R.id.zan).performClick();
        // The second zan only raises this toast; the count is not checked again.
        assertEquals(a.getString(R.string.now_is_zan), ShadowToast.getTextOfLatestToast());
        // Delete.
        Api.waitFor(() -> true);
        a.findViewById(R.id.friends_item_unfold).performClick();
        // The same confirm id as the unfollow dialog, here confirming the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_attention).performClick();
        // Deleting finishes the screen; the store is read only after that.
        Api.waitFor(a::isFinishing);
        synchronized (Api.server().store) {
            // The seeded moment must be gone from the moments table.
            assertFalse(Api.server().store.table("moments").contains(moment));
        }
    }

    @Test
    public void friendsInfoLeadsToThePersonPage() {
        // Built with no intent and without logging in; its sample content is recognised by the
        // "动态详情" title text.
        FriendsInfoActivity a = Robolectric.buildActivity(FriendsInfoActivity.class).setup().get();
        assertTrue(Api.texts(a).contains("动态详情"));
        ListView comments = a.findViewById(R.id.friends_info_listView);
        // Tapping the image in the first comment row starts PersonActivity.
        comments.getChildAt(0).findViewById(R.id.friends_item_image).performClick();
        assertEquals(PersonActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
