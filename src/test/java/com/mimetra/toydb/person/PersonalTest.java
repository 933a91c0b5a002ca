/*
 * Tests the personal screens while logged in as user "1", whose token is kept for direct API
 * calls. Each test prepares state either by editing the server's store (follow, add) or by posting
 * through ApiService with blockingFirst. It then builds an activity, waits for text to appear,
 * taps, and checks the store again. rowShowing and rowIn find a shown list row by its text, while
 * rows, field and follows read the store. Every store access holds the store's lock.
 */
package com.mimetra.toydb.person;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.AttentionActivity;
import com.mimetra.toydb.activity.BusinessActivity;
import com.mimetra.toydb.activity.FansActivity;
import com.mimetra.toydb.activity.MessageNewActivity;
import com.mimetra.toydb.activity.MyCollectionActivity;
import com.mimetra.toydb.activity.MyContributeActivity;
import com.mimetra.toydb.activity.MyEssayActivity;
import com.mimetra.toydb.activity.MyIdeaActivity;
import com.mimetra.toydb.activity.MyPublishActivity;
import com.mimetra.toydb.activity.MyReportActivity;
import com.mimetra.toydb.activity.MyVideoActivity;
import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.activity.PersonPageActivity;
import com.mimetra.toydb.activity.SetActivity;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.bean.CollectBody;
import com.mimetra.toydb.model.bean.ReportBody;
import com.mimetra.toydb.model.publish.bean.PublishBody;
import com.mimetra.toydb.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

import apistub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal pages of seed user "1": my page and its entries, another user's page, messages,
 * collections, my lists, feedback, fans and follows, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    private Application app;
    /**
     * The login token, placed in request bodies sent straight through ApiService.
     */
    private String token;
    /**
     * The same store the server answers from, so edits made here are what the screens load.
     */
    private final Store store = Api.server().store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        token = Api.login(app, "1");
    }

    @Test
    public void myPageShowsInfoAndCountsAndOpensEachEntry() {
        // User 2 is made a follower of user 1, and the test waits for the new_message marker
        // before checking the nick.
        follow("2", "1", true);
        PersonPageActivity page = Robolectric.buildActivity(PersonPageActivity.class).setup().get();
        Api.waitFor(() -> page.findViewById(R.id.new_message).getVisibility() == View.VISIBLE);
        assertTrue(Api.texts(page).contains(field("1", "nick")));
        // Pairs of a view id and the activity class that tapping that view must start.
        Object[][] entries = {{R.id.title1_right, MessageNewActivity.class}, {R.id.my_attentions, AttentionActivity.class},
                {R.id.my_fans, FansActivity.class}, {R.id.my_space, MyPublishActivity.class},
                {R.id.my_essay, MyEssayActivity.class}, {R.id.my_business, BusinessActivity.class},
                {R.id.my_collections, MyCollectionActivity.class}, {R.id.my_contribute, MyContributeActivity.class},
                {R.id.my_idea, MyIdeaActivity.class}, {R.id.my_set, SetActivity.class},
                {R.id.my_report, MyReportActivity.class}, {R.id.my_video, MyVideoActivity.class}};
        for (Object[] entry : entries) {
            page.findViewById((int) entry[0]).performClick();
            // Work posted by the click runs before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // Each target is built with the intent it was started with and must not finish itself
            // during setup.
            @SuppressWarnings("unchecked")
            Activity opened = Robolectric.buildActivity((Class<Activity>) entry[1], next).setup().get();
            assertFalse(opened.isFinishing());
        }
    }

    @Test
    public void otherUsersPageShowsInfoListsAndFollows() {
        // User 1 is made not to follow user 2, so the follow button starts in its attention state.
        follow("1", "2", false);
        PersonActivity person = start(PersonActivity.class, "2");
        Api.waitFor(() -> Api.texts(person).contains(field("2", "nick")));
        TextView fans = person.findViewById(R.id.personal_fans);
        // The fan count shown must equal the number of follows rows whose target is user 2.
        assertEquals(String.valueOf(rows("follows", f -> "2".equals(str(f, "target"))).size()), fans.getText().toString());
        TextView button = person.findViewById(R.id.personal_attentionBtn);
        assertEquals(app.getString(R.string.attention), button.getText().toString());
        TabLayout tabs = person.findViewById(R.id.personal_tab);
        // The tab order is articles, videos, moments; the second value is the field each list
        // shows.
        String[][] lists = {{"articles", "title"}, {"videos", "title"}, {"moments", "content"}};
        for (int i = 0; i < lists.length; i++) {
            tabs.getTabAt(i).select();
            // The newest row by time owned by user 2 is expected on the page, for example the most
            // recent of user 2's articles on tab 0.
            String shown = str(newest(rows(lists[i][0], r -> "2".equals(owner(r)))), lists[i][1]);
            Api.waitFor(() -> Api.texts(person).contains(shown));
        }
        // Back on the moments tab, the list is shown once and not asked for again.
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        Api.pause(500);
        shadowOf(Looper.getMainLooper()).idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so position 2 is the moments page.
        View moments = person.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.personal_viewPager + ":2").getView();
        // The item count equals user 2's moments exactly, so reselecting the tab did not append a
        // second copy.
        assertEquals(rows("moments", r -> "2".equals(owner(r))).size(),
                ((RecyclerView) moments.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        // Tapping the button must switch its label to isAttention and add a follows row from user
        // 1 to user 2.
        button.performClick();
        Api.waitFor(() -> app.getString(R.string.isAttention).equals(button.getText().toString()));
        assertTrue(follows("1", "2"));
    }

    @Test
    public void messagesShowEachTabAndAnswerCommentsAndReplies() {
        // now makes the ids unique and serves as the time of every row added here.
        long now = System.currentTimeMillis();
        // A comment from user 3 to user 1 on article 201, already carrying one reply; the test
        // later counts the replies in this same object.
        JsonObject comment = add("comments", "{id:'c" + now + "',user:'3',type:'information',target:'201',receiver:'1',"
                + "content:'几号发货？',time:" + now + ",replies:[{id:'r" + now + "',user:'3',touser:'1',content:'明天见',time:" + now + "}]}");
        add("zans", "{user:'3',type:'information',id:'201',receiver:'1',time:" + now + "}");
        add("suggestions", "{user:'1',content:'加个夜间模式',time:" + now + "}");
        // The follow from user 3 is what the first tab is waiting to show.
        follow("3", "1", true);
        MessageNewActivity messages = Robolectric.buildActivity(MessageNewActivity.class).setup().get();
        Api.waitFor(() -> Api.texts(messages).contains("关注了你"));
        // v_head_com is visible until every tab has been opened, after which it is gone.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.v_head_com).getVisibility());
        TabLayout tabs = messages.findViewById(R.id.message_tab);
        String[] shown = {"几号发货？", "明天见", "赞了你", "已收到你的建议：加个夜间模式"};
        for (int i = 0; i < shown.length; i++) {
            // Tabs 1 to 4 show, in order, the comment, its reply, the like and the echoed
            // suggestion.
            tabs.getTabAt(i + 1).select();
            String text = shown[i];
            Api.waitFor(() -> Api.texts(messages).contains(text));
        }
        assertEquals(View.GONE, messages.findViewById(R.id.v_head_com).getVisibility());

        tabs.getTabAt(1).select();
        // An empty answer is refused with the content_null toast and is not sent.
        answer(messages, "几号发货？", "");
        assertEquals(app.getString(R.string.content_null), ShadowToast.getTextOfLatestToast());
        answer(messages, "几号发货？", "下周一");
        tabs.getTabAt(2).select();
        answer(messages, "明天见", "好的");
        // The answer to the comment and then the answer to the reply are appended after the
        // original reply, which makes three.
        Api.waitFor(() -> {
            synchronized (store) {
                return comment.getAsJsonArray("replies").size() == 3;
            }
        });
        JsonObject answered = comment.getAsJsonArray("replies").get(1).getAsJsonObject();
        JsonObject replied = comment.getAsJsonArray("replies").get(2).getAsJsonObject();
        // Both answers are written by user 1 to user 3.
        assertEquals("下周一 1 3", str(answered, "content") + " " + str(answered, "user") + " " + str(answered, "touser"));
        assertEquals("好的 1 3", str(replied, "content") + " " + str(replied, "user") + " " + str(replied, "touser"));
    }

    @Test
    public void collectionsShowWhatWasCollected() {
        // The client is created from RetrofitClient directly, and blockingFirst waits for each
        // answer, so every item is stored before the page opens.
        ApiService api = RetrofitClient.getInstance(app).create(ApiService.class);
        // Each row holds the collect type, an id, the store table for that type and the field that
        // page shows.
        String[][] collected = {{"toy", "t05", "toys", "name"}, {"information", "206", "articles", "title"},
                {"promotion", "302", "promotions", "title"}, {"video", "v06", "videos", "title"}};
        for (String[] c : collected) {
            api.postCollect(GsonUtil.toJson(new CollectBody(token, c[0], c[1]))).blockingFirst();
        }
        MyCollectionActivity page = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        TabLayout tabs = page.findViewById(R.id.collection_tab);
        for (int i = 0; i < collected.length; i++) {
            tabs.getTabAt(i).select();
            String[] c = collected[i];
            // The text expected on each tab is read from the table row with the collected id.
            String shown = str(rows(c[2], r -> c[1].equals(str(r, "id"))).get(0), c[3]);
            Api.waitFor(() -> Api.texts(page).contains(shown));
        }
    }

    @Test
    public void myPublishShowsMyMomentAndDeletesIt() {
        // nanoTime makes the text unique, so no earlier row can match it.
        String text = "新拼好的城堡 " + System.nanoTime();
        RetrofitClient.getInstance(app).create(ApiService.class)
                .postPublish(GsonUtil.toJson(new PublishBody(token, text, "{\"type\":5}"))).blockingFirst();
        MyPublishActivity page = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        Api.waitFor(() -> Api.texts(page).contains(text));
        // The row's unfold button opens a dialog, and its dialog_cancel_attention button deletes
        // the moment.
        rowShowing(page, text).findViewById(R.id.friends_item_unfold).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_attention).performClick();
        Api.waitFor(() -> !Api.texts(page).contains(text));
        // The moment must also be gone from the store, not only from the list.
        assertTrue(rows("moments", m -> text.equals(str(m, "content"))).isEmpty());
    }

    @Test
    public void myEssaysShowMyArticles() {
        MyEssayActivity page = Robolectric.buildActivity(MyEssayActivity.class).setup().get();
        // owner reads author or, without it, user, so both kinds of rows count.
        String mine = str(rows("articles", a -> "1".equals(owner(a))).get(0), "title");
        Api.waitFor(() -> Api.texts(page).contains(mine));
        String other = str(rows("articles", a -> "2".equals(owner(a))).get(0), "title");
        // Checked right after the page's own article appeared, so the list has loaded by then.
        assertFalse(Api.texts(page).contains(other));
    }

    @Test
    public void myReportsShowWhatIReported() {
        // nanoTime makes the report text unique.
        String content = "盗图 " + System.nanoTime();
        RetrofitClient.getInstance(app).create(ApiService.class)
                .postReport(GsonUtil.toJson(new ReportBody(token, "information", "侵权", "202", content))).blockingFirst();
        MyReportActivity page = Robolectric.buildActivity(MyReportActivity.class).setup().get();
        Api.waitFor(() -> Api.texts(page).contains(content));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        MyIdeaActivity page = Robolectric.buildActivity(MyIdeaActivity.class).setup().get();
        // Counted first, so the test can prove exactly one suggestion is added.
        int before = rows("suggestions", s -> true).size();
        // Sending with an empty field only shows a toast.
        page.findViewById(R.id.title1_right).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.ll_editText)).setText("希望能按价格筛选");
        page.findViewById(R.id.title1_right).performClick();
        // Exactly one row with the text, and a total one higher than before, so a repeated send
        // would fail the test.
        Api.waitFor(() -> rows("suggestions", s -> "希望能按价格筛选".equals(str(s, "content"))).size() == 1);
        assertEquals(before + 1, rows("suggestions", s -> true).size());
        Api.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("感谢"));
    }

    @Test
    public void fansListFollowsBack() {
        // User 2 follows user 1 but not the other way, so user 2's fan row starts with the
        // attention label.
        follow("2", "1", true);
        follow("1", "2", false);
        FansActivity page = Robolectric.buildActivity(FansActivity.class).setup().get();
        Api.waitFor(() -> Api.texts(page).contains(field("2", "nick")));
        TextView button = rowShowing(page, field("2", "nick")).findViewById(R.id.per_attention);
        assertEquals(app.getString(R.string.attention), button.getText().toString());
        button.performClick();
        Api.waitFor(() -> follows("1", "2"));
        // After following back, the row is found again because the list may have been redrawn, and
        // it must read "互相关注".
        Api.waitFor(() -> "互相关注".equals(((TextView) rowShowing(page, field("2", "nick"))
                .findViewById(R.id.per_attention)).getText().toString()));
    }

    @Test
    public void followsListOpensUserWhoIsUnfollowed() {
        // User 1 follows user 3, so 3 is listed and the profile's button starts as isAttention.
        follow("1", "3", true);
        AttentionActivity page = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        Api.waitFor(() -> Api.texts(page).contains(field("3", "nick")));
        rowShowing(page, field("3", "nick")).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // Tapping the row opens user 3's profile with "3" in the id extra.
        assertEquals("3", next.getStringExtra("id"));
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, next).setup().get();
        TextView button = person.findViewById(R.id.personal_attentionBtn);
        Api.waitFor(() -> app.getString(R.string.isAttention).equals(button.getText().toString()));
        // Tapping again unfollows: the store row must go and the label must return to attention.
        button.performClick();
        Api.waitFor(() -> !follows("1", "3")
                && app.getString(R.string.attention).equals(button.getText().toString()));
    }

    /** Taps the message row showing the text, types the answer in the popup and sends it. */
    private void answer(Activity messages, String row, String text) {
        // The list fills in after the screen opens, so the row is awaited and then looked up again
        // before the tap.
        Api.waitFor(() -> rowShowing(messages, row) != null);
        rowShowing(messages, row).performClick();
        // The popup read is the latest one the application opened, which the row tap just showed.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.editText)).setText(text);
        popup.getContentView().findViewById(R.id.send).performClick();
    }

    /** The row of a shown list whose texts include the text. */
    private static View rowShowing(Activity activity, String text) {
        // The search starts at the window's decor view, so it covers every list on the screen.
        return rowIn(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth first and returns the first matching row, or null when none matches. A list
     * counts only if isShown, which also checks its ancestors, and then only its direct children
     * are compared. A list with no matching row is still descended, so nested lists are reached
     * too.
     */
    private static View rowIn(View view, String text) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Api.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View row = rowIn(((android.view.ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private <T extends Activity> T start(Class<T> type, String id) {
        // The id extra selects whose page is opened.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("id", id)).setup().get();
    }

    /**
     * Yields null when the user is absent or lacks the key, because str accepts a null row.
     */
    private String field(String user, String key) {
        synchronized (store) {
            return str(store.users.get(user), key);
        }
    }

    /**
     * Collecting into a new list lets callers use the result after the lock is released.
     */
    private List<JsonObject> rows(String table, Predicate<JsonObject> which) {
        synchronized (store) {
            return store.table(table).stream().filter(which).collect(java.util.stream.Collectors.toList());
        }
    }

    /**
     * Gson's parseString is lenient, so the single-quoted keys and values in the test strings
     * parse. The returned object is the one stored, so later changes to it are visible to the
     * caller.
     */
    private JsonObject add(String table, String json) {
        JsonObject row = JsonParser.parseString(json).getAsJsonObject();
        synchronized (store) {
            store.table(table).add(row);
        }
        return row;
    }

    private boolean follows(String user, String target) {
        return !rows("follows", f -> user.equals(str(f, "user")) && target.equals(str(f, "target"))).isEmpty();
    }

    /** Sets whether user follows target in the stand-in's state. */
    private void follow(String user, String target, boolean on) {
        synchronized (store) {
            store.table("follows").removeIf(f -> user.equals(str(f, "user")) && target.equals(str(f, "target")));
        }
        if (on) {
            add("follows", "{user:'" + user + "',target:'" + target + "',time:" + System.currentTimeMillis() + "}");
        }
    }

    private static JsonObject newest(List<JsonObject> rows) {
        // The row with the largest time wins. An empty list makes Optional.get throw
        // NoSuchElementException.
        return rows.stream().max(java.util.Comparator.comparingLong(r -> r.get("time").getAsLong())).get();
    }

    private static String owner(JsonObject row) {
        // Articles are matched on author, and rows without it on user.
        return row.has("author") ? str(row, "author") : str(row, "user");
    }

    private static String str(JsonObject row, String key) {
        // A null row, a missing key or a JSON null all give null; anything else is read with
        // getAsString.
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
