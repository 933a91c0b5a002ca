/*
 * Robolectric tests that log in as user 2, seed a comment by user 3 on article 202 and open
 * DetailInfoActivity for that article. They drive its controls and check the stub store's tables
 * (zans, follows, collects, comments, reports, moments) and the screen's text after each action.
 * The helper open() waits for the title and the hidden loading view, then advances the main looper
 * by 3 s so the comment list is filled; every test that taps a comment row depends on that step.
 * Store reads go through has(), which scans a table with a predicate while holding the store's
 * lock.
 */
package com.mimetra.toydb.home;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.activity.DetailListActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.model.bean.DiscussResult;
import com.mimetra.toydb.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.Predicate;

import apistub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.mimetra.toydb.Api.click;

/**
 * Reading an article (DetailInfoActivity) as seed user "2": article 202 by user "3" is shown from
 * v1/index/list/details; zan, follow, collect, comment, reply, report and reprint reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * The article id put in the intent and matched by the predicates below.
     */
    private static final String ARTICLE = "202";
    private Application app;
    private Store store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = Api.server().store;
        Api.login(app, "2");
        // The seeded comment c1 has type information, targets the article and has an empty replies
        // array; its time is checked as a date in the first test.
        synchronized (store) {
            // A comment by user 3 to reply to.
            store.table("comments").add(JsonParser.parseString("{id: 'c1', user: '3', type: 'information', target: '202',"
                    + " content: '续航实测二十分钟', time: 1717700000000, replies: []}").getAsJsonObject());
        }
    }

    /**
     * Returns a field as a string, or null when it is missing or JSON null, so the predicates can
     * call equals without throwing.
     */
    private static String str(JsonObject r, String key) {
        return r.has(key) && !r.get(key).isJsonNull() ? r.get(key).getAsString() : null;
    }

    /**
     * Matches a row by user 2 of type information whose id is the article; used for both zans and
     * collects.
     */
    private static boolean mine(JsonObject r) {
        return "2".equals(str(r, "user")) && "information".equals(str(r, "type")) && ARTICLE.equals(str(r, "id"));
    }

    /**
     * Matches a follow from user 2 to user 3, the article's author.
     */
    private static boolean toAuthor(JsonObject r) {
        return "2".equals(str(r, "user")) && "3".equals(str(r, "target"));
    }

    /**
     * Holds the store's lock for the whole scan, as every store access in these tests does.
     */
    private boolean has(String table, Predicate<JsonObject> which) {
        synchronized (store) {
            return store.table(table).stream().anyMatch(which);
        }
    }

    private DetailInfoActivity open() {
        // Opens the screen for article 202 with its id as the "id" extra.
        return open(new Intent(app, DetailInfoActivity.class).putExtra("id", ARTICLE));
    }

    private static DetailInfoActivity open(Intent intent) {
        DetailInfoActivity a = Robolectric.buildActivity(DetailInfoActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.detail_info_title);
        // Text in the title together with the hidden loading view marks the details as loaded.
        Api.waitFor(() -> title.getText().length() > 0 && a.findViewById(R.id.loading).getVisibility() == View.GONE);
        // The comments are shown 3 s after they arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return a;
    }

    private static String toast() {
        // String.valueOf turns a missing toast (null) into "null", so the equals calls on its
        // result never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheArticleAndTakesZanFollowAndCollect() {
        // On a phone at GMT+8, user 3's comment of 18:53 GMT shows the next day's date.
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed only while the screen opens and formats its dates, and is
        // restored in finally. Worked: 1717700000000 ms is 2024-06-06 18:53:20 GMT, and adding 8 h
        // gives 02:53 on 2024-06-07.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        DetailInfoActivity a;
        try {
            a = open();
        } finally {
            TimeZone.setDefault(zone);
        }
        assertTrue(Api.texts(a).contains("星辉 1:14 兰博基尼遥控车上手"));
        ExpandableListView comments = a.findViewById(R.id.listView);
        // The first comment row is user 3's seeded comment, shown with the local date.
        assertEquals("2024-06-07", ((TextView) comments.getChildAt(0).findViewById(R.id.expandable_group_time)).getText().toString());

        click(a.findViewById(R.id.detail_info_bottomZan));
        // The zan is looked for in the store first, then the button's text is polled for the solid
        // zan string.
        Api.waitFor(() -> has("zans", ArticleTest::mine));
        TextView zan = a.findViewById(R.id.detail_info_bottomZan);
        Api.waitFor(() -> zan.getText().toString().equals(a.getString(R.string.zan_solid)));

        TextView follow = a.findViewById(R.id.detail_info_attention);
        // Follow is tapped twice: the first tap adds the follow row and sets the isAttention text,
        // the second removes the row and changes the text back.
        click(follow);
        Api.waitFor(() -> follow.getText().toString().equals(a.getString(R.string.isAttention)));
        assertTrue(has("follows", ArticleTest::toAuthor));
        click(follow);
        Api.waitFor(() -> !follow.getText().toString().equals(a.getString(R.string.isAttention)));
        assertFalse(has("follows", ArticleTest::toAuthor));

        // title1_right opens the menu dialog; its collect entry toggles the same way, with the
        // label reading collect_not once collected and collect again after the second tap.
        click(a.findViewById(R.id.title1_right));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        click(menu.findViewById(R.id.dialog_collect));
        Api.waitFor(() -> has("collects", ArticleTest::mine));
        TextView text = menu.findViewById(R.id.text_collect);
        Api.waitFor(() -> text.getText().toString().equals(a.getString(R.string.collect_not)));
        click(menu.findViewById(R.id.dialog_collect));
        Api.waitFor(() -> text.getText().toString().equals(a.getString(R.string.collect)));
        assertFalse(has("collects", ArticleTest::mine));
    }

    @Test
    public void commentsReplyReportAndReprint() {
        DetailInfoActivity a = open();
        EditText edit = a.findViewById(R.id.detail_info_editText);
        View send = a.findViewById(R.id.detail_send);
        ExpandableListView list = a.findViewById(R.id.listView);

        // An empty comment is refused before anything is sent.
        edit.setText("");
        // The toast is read straight after the click, so the empty check is made before any
        // request.
        click(send);
        assertEquals(a.getString(R.string.content_null), toast());

        edit.setText("遥控距离有多远？");
        click(send);
        // The "评论成功" toast marks the server's answer; the store and the adapter are checked after
        // it.
        Api.waitFor(() -> toast().equals("评论成功"));
        assertTrue(has("comments", c -> ARTICLE.equals(str(c, "target")) && "遥控距离有多远？".equals(str(c, "content"))));
        // The new comment becomes group 0, above user 3's seeded comment.
        assertEquals("遥控距离有多远？", ((DiscussResult.DateBean.CommentBean) list.getExpandableListAdapter().getGroup(0)).getCommentContent());

        // Reply to user 3's comment, now second.
        click(list.getChildAt(1).findViewById(R.id.expandable_group_reply));
        // Child 1 is user 3's comment, since the new one took child 0; its reply control turns the
        // next send into a reply.
        edit.setText("大概五十米");
        click(send);
        Api.waitFor(() -> toast().equals("回复成功"));
        // The reply is found by searching every comment's serialized replies array for the text.
        assertTrue(has("comments", c -> c.get("replies").toString().contains("大概五十米")));
        // Opened again, both comments show, with the reply.
        ExpandableListView shown = open().findViewById(R.id.listView);
        // Three children: the two comment groups and the one reply row under user 3's comment.
        assertEquals(3, shown.getChildCount());

        click(a.findViewById(R.id.title1_right));
        // The report entry of the menu opens a second dialog with a reason field.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report));
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.dialog_edit)).setText("标题党");
        click(report.findViewById(R.id.toy_dialog_sure));
        // The report row is matched by the article id and the typed reason.
        Api.waitFor(() -> has("reports", r -> ARTICLE.equals(str(r, "id")) && "标题党".equals(str(r, "reason"))));

        click(a.findViewById(R.id.title1_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_transpond));
        AlertDialog reprint = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reprint.findViewById(R.id.dialog_edit)).setText("推荐一下");
        click(reprint.findViewById(R.id.toy_dialog_sure));
        // Reprinting stores a new moment that targets the article and has the typed text as its
        // content.
        Api.waitFor(() -> has("moments", m -> ARTICLE.equals(str(m, "target")) && "推荐一下".equals(str(m, "content"))));
    }

    @Test
    public void withoutAProfileCommentAndZanAskToLogIn() {
        // Removing the cached userInfo before opening leaves the login in place but takes away the
        // profile.
        ACache.get(app).remove("userInfo");
        DetailInfoActivity a = open();
        ((EditText) a.findViewById(R.id.detail_info_editText)).setText("遥控距离有多远？");
        click(a.findViewById(R.id.detail_send));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // Reset so that the next check sees only a dialog raised by the zan tap.
        ShadowDialog.reset();
        ExpandableListView list = a.findViewById(R.id.listView);
        click(list.getChildAt(0).findViewById(R.id.expandable_group_zanClick));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // The refused comment never reached the store.
        assertFalse(has("comments", c -> "遥控距离有多远？".equals(str(c, "content"))));
    }

    @Test
    public void opensFromAToysRelatedArticles() {
        // The article list for toy t03 is opened; tapping its first row must start
        // DetailInfoActivity, which open() then builds and waits on.
        Intent intent = new Intent(app, DetailListActivity.class).putExtra("toyid", "t03");
        DetailListActivity list = Robolectric.buildActivity(DetailListActivity.class, intent).setup().get();
        RecyclerView items = list.findViewById(R.id.swipe_target);
        Api.waitFor(() -> items.getAdapter() != null && items.findViewHolderForAdapterPosition(0) != null);
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        open(shadowOf(list).getNextStartedActivity());
    }
}
