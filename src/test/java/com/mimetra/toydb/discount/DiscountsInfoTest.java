/*
 * Opens DiscountsInfoActivity for promotion 302 as user 2 and drives its comment list, bottom bar
 * and dialogs by clicks. It checks toasts, labels, and the rows that Tables.rows reads back from
 * the store of Api.server(). open() runs before every test and leaves the first page of comments
 * on screen. commentRow always reads the list's first row, so after a new comment is sent it
 * points at that comment. waitForToast waits for a toast and then drains the main looper so the
 * next tap is handled.
 */
package com.mimetra.toydb.discount;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DiscountsInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A promotion (302, by user 3, with a comment of user 1) seen by user 2: detail and comments,
 * zan, comment and reply, the "more" dialog (collect, report, reprint) and the buy dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountsInfoTest {
    private DiscountsInfoActivity info;
    private ViewGroup comments;

    @Before
    public void open() {
        // User 2 is neither the author of 302 (user 3) nor of its first comment (user 1), so zans
        // and replies here go to others.
        Api.login(RuntimeEnvironment.getApplication(), "2");
        info = Robolectric.buildActivity(DiscountsInfoActivity.class, new Intent().putExtra("id", "302")).setup().get();
        comments = info.findViewById(R.id.listView);
        // The loading view turns GONE once the detail has loaded; only then is the three-second
        // comment delay run off.
        Api.waitFor(() -> info.findViewById(R.id.loading).getVisibility() == View.GONE);
        // The comments show 3 s after they arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Api.waitFor(() -> comments.getChildCount() > 0);
    }

    private TextView text(int id) {
        return info.findViewById(id);
    }

    private View commentRow(int id) {
        // Child 0 of the list: the comment with id 703 at first, and after a new comment is sent,
        // that new one.
        return comments.getChildAt(0).findViewById(id);
    }

    private void waitForToast(String text) {
        Api.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Lets the send button take the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(String text) {
        ((EditText) info.findViewById(R.id.discounts_info_editText)).setText(text);
        info.findViewById(R.id.discounts_send).performClick();
    }

    private void more() {
        ((ViewGroup) info.findViewById(R.id.linear_three)).getChildAt(2).performClick();
    }

    @Test
    public void showsThePromotionAndItsComments() {
        assertEquals("遥控车满 300 减 50", text(R.id.discounts_info_title).getText().toString());
        assertTrue(text(R.id.discounts_info_count).getText().toString().startsWith("阅读 "));
        String shown = Api.texts(comments);
        assertTrue(shown, shown.contains("叠加券之后还能再便宜吗？") && shown.contains("店铺券 20，能到 299"));
    }

    @Test
    public void zansThePromotionAndAComment() {
        text(R.id.discounts_info_bottomZan).performClick();
        // The bottom zan label turns into the heart sign once the zan is taken.
        Api.waitFor(() -> text(R.id.discounts_info_bottomZan).getText().toString().equals("♥"));
        commentRow(R.id.expandable_group_zanClick).performClick();
        Api.waitFor(() -> ((TextView) commentRow(R.id.expandable_group_zanCount)).getText().toString().equals("1"));
        String zans = Tables.rows("zans");
        assertTrue(zans.contains("\"user\":\"2\",\"type\":\"promotion\",\"id\":\"302\""));
        assertTrue(zans.contains("\"user\":\"2\",\"type\":\"comment\",\"id\":\"703\""));
    }

    @Test
    public void repliesAndComments() {
        commentRow(R.id.expandable_group_reply).performClick();
        send("299 可以入了");
        waitForToast("回复成功");
        // The reply's touser is 1, the author of the first comment.
        assertTrue(Tables.rows("comments").contains("\"user\":\"2\",\"touser\":\"1\",\"content\":\"299 可以入了\""));
        Api.waitFor(() -> Api.texts(comments).contains("299 可以入了"));

        // A tap on the field starts a new comment; an empty one is refused and not sent.
        info.findViewById(R.id.discounts_info_editText).performClick();
        send("");
        waitForToast("内容不能为空");
        send("再等等双十一");
        waitForToast("评论成功");
        assertTrue(Tables.rows("comments").contains("\"user\":\"2\",\"type\":\"promotion\",\"target\":\"302\""));
        // The empty attempt must leave no row with empty content.
        assertFalse(Tables.rows("comments").contains("\"content\":\"\""));
        Api.waitFor(() -> Api.texts(comments.getChildAt(0)).contains("再等等双十一"));

        // No reply to one's own comment.
        commentRow(R.id.expandable_group_reply).performClick();
        send("自己回自己");
        // Row 0 now holds the comment user 2 just sent, so the reply is refused.
        waitForToast("不能回复自己");
    }

    @Test
    public void moreDialogCollectsReportsAndReprints() {
        more();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView collect = dialog.findViewById(R.id.text_collect);
        dialog.findViewById(R.id.dialog_collect).performClick();
        waitForToast("收藏成功");
        // The collect label flips with each tap: to the cancel text here, and back to the collect
        // text after the second tap.
        assertEquals("取消收藏", collect.getText().toString());
        assertTrue(Tables.rows("collects").contains("\"user\":\"2\",\"type\":\"promotion\",\"id\":\"302\""));
        dialog.findViewById(R.id.dialog_collect).performClick();
        waitForToast("已取消收藏");
        assertEquals("收藏", collect.getText().toString());
        assertFalse(Tables.rows("collects").contains("\"id\":\"302\""));

        dialog.findViewById(R.id.dialog_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.toy_dialog_sure).performClick();
        // The empty report is checked without a wait, so the refusal happens on the tap itself.
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.dialog_edit)).setText("价格不实");
        report.findViewById(R.id.toy_dialog_sure).performClick();
        waitForToast("举报成功，我们会尽快处理");
        assertTrue(Tables.rows("reports").contains("\"type\":\"promotion\",\"id\":\"302\",\"reason\":\"价格不实\""));

        // The more dialog is opened again, since report opened a dialog of its own.
        more();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_transpond).performClick();
        Dialog reprint = ShadowDialog.getLatestDialog();
        ((EditText) reprint.findViewById(R.id.dialog_edit)).setText("满减来了");
        reprint.findViewById(R.id.toy_dialog_sure).performClick();
        waitForToast("转发成功");
        // The reprint becomes a moment of type 1 with no images, pointing at 302.
        assertTrue(Tables.rows("moments").contains("\"user\":\"2\",\"type\":1,\"content\":\"满减来了\",\"imgs\":[],\"target\":\"302\""));
    }

    @Test
    public void buyDialogOpensAShop() {
        ((ViewGroup) info.findViewById(R.id.linear_three)).getChildAt(1).performClick();
        RecyclerView shops = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recyclerView);
        // The buy dialog lists one shop; its buy_item opens the shop's page as an ACTION_VIEW
        // intent.
        Api.waitFor(() -> shops.getChildCount() == 1);
        shops.getChildAt(0).findViewById(R.id.buy_item).performClick();
        Intent shop = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://shop.example/item/rc18", shop.getDataString());
    }
}
