/*
 * Tests ToyInfoActivity, one toy per test. open logs in as user "3", starts the screen with the
 * toy's id, waits for the header title and idles the main looper. tap clicks a view, a row of a
 * RecyclerView, or a view inside that row, and returns the Intent it started, so each section's
 * navigation can be checked. Grade, collect, report and reprint run through
 * ShadowDialog.getLatestDialog. Their effects are checked by toasts and by counting rows in the
 * server store with Screens.rows.
 */
package com.mimetra.toydb.toy;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.PicCourseActivity;
import com.mimetra.toydb.activity.PictureActivity;
import com.mimetra.toydb.activity.DetailListActivity;
import com.mimetra.toydb.activity.ToyInfoActivity;
import com.mimetra.toydb.activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mimetra.toydb.toy.Screens.idle;
import static com.mimetra.toydb.toy.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A toy's page: its details, grading, collecting, comments, report, reprint and its sections. */
@RunWith(RobolectricTestRunner.class)
public class ToyInfoTest {
    /**
     * Set by open; every test calls open first, and tap and the assertions all read this activity.
     */
    private ToyInfoActivity info;

    private void open(String toy) {
        // User "3" is the user that every row count below filters on.
        Api.login(RuntimeEnvironment.getApplication(), "3");
        info = Robolectric.buildActivity(ToyInfoActivity.class, new Intent().putExtra("id", toy)).setup().get();
        // The header title is filled only after the toy's data arrives.
        Api.waitFor(() -> ((TextView) info.findViewById(R.id.firm_info_headTitle)).getText().length() > 0);
        idle();
    }

    /** Taps a view (or a view in row "row" of a list) and returns the screen it starts. */
    private Intent tap(int id, int row, int inRow) {
        // Idles first so rows bound after the previous click are laid out before getChildAt reads
        // them.
        idle();
        View view = info.findViewById(id);
        // A negative row taps the view itself. inRow 0 taps the whole row, and any other id taps
        // that view inside the row.
        if (row >= 0) {
            view = ((RecyclerView) view).getChildAt(row);
            view = inRow == 0 ? view : view.findViewById(inRow);
        }
        view.performClick();
        return shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void detailsTableAndSections() {
        open("t01");
        // Taken before expanding, so it holds the short parameter table ending in "展开" (expand).
        String shown = Api.texts(info);
        assertTrue(shown.contains("消防局大楼带云梯车，可开合的车库门与消防员人仔\n名称：乐高城市系列 60215 消防局\n品牌：乐高\n"));
        assertTrue(shown.contains("基本参数\n编号\n60215\n颗粒数\n509\n人仔\n4个\n展开\n"));
        // Expanding shows the remaining parameters, and the toggle then reads "收起" (collapse).
        info.findViewById(R.id.toy_info_click).performClick();
        idle();
        assertTrue(Api.texts(info).contains("适用年龄\n5-12岁\n尺寸\n33×18×24 cm\n收起\n"));
        // Reuses the text from before the expand; the manuals list does not depend on the fold.
        assertTrue(shown.contains("说明书\nPDF\n搭建说明书第一册\n3.2MB\n下载\nPDF\n搭建说明书第二册\n2.8MB\n下载\n"));
        // The download button in row 1 opens the second manual's PDF address as the Intent's data.
        assertEquals("https://i.appsite.example/pdf/60215-2.pdf", tap(R.id.position9_recycleView, 1, R.id.pdf_down).getDataString());
        // Called with a null view; it opens a dialog of shops whose first row opens the shop's
        // page.
        info.onClickBuy(null);
        RecyclerView shops = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recyclerView);
        idle();
        shops.getChildAt(0).findViewById(R.id.buy_item).performClick();
        assertEquals("https://shop.example/lego/60215", shadowOf(info).getNextStartedActivity().getDataString());
        // onClickGoing opens the brand's screen with id "f01".
        info.onClickGoing(null);
        assertEquals("f01", shadowOf(info).getNextStartedActivity().getStringExtra("id"));

        // Each section's "more" and its first items; related toys put the same series first.
        int[] more = {R.id.position2_go, R.id.position3_go, R.id.position5_go, R.id.position6_go, R.id.position7_go};
        // Pairs by index with more, so the third "more" (position5_go) must open VideoListActivity
        // again.
        Class<?>[] screens = {VideoListActivity.class, PictureActivity.class, VideoListActivity.class,
                PicCourseActivity.class, DetailListActivity.class};
        for (int i = 0; i < more.length; i++) {
            // Each section's "more" passes the toy's id as "toyid".
            Intent next = tap(more[i], -1, 0);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("t01", next.getStringExtra("toyid"));
        }
        // Row 1 of the picture section hands on all 4 of the toy's picture URLs in "pic_url".
        assertEquals(4, tap(R.id.position3_recycleView, 1, 0).getStringArrayListExtra("pic_url").size());
        assertEquals("v01", tap(R.id.position2_recycleView, 0, 0).getStringExtra("id"));
        assertEquals("tu01", tap(R.id.position6_recycleView, 1, 0).getStringExtra("id"));
        assertEquals("204", tap(R.id.position7_recycleView, 0, 0).getStringExtra("id"));
        assertEquals("t02", tap(R.id.position8_recycleView, 0, 0).getStringExtra("id"));
    }

    @Test
    public void gradeCollectReportAndReprint() {
        open("t04");
        // Tapping the stars opens the grading dialog.
        info.findViewById(R.id.all_star).performClick();
        Dialog grade = ShadowDialog.getLatestDialog();
        grade.findViewById(R.id.toy_dialog_sure).performClick();
        // Submitting with no star chosen is refused with a toast.
        assertEquals("先评分才能提交哦", ShadowToast.getTextOfLatestToast());
        // start4_ll picks 4 stars. After the thanks toast there is one grades row with point "4",
        // and the page shows four filled stars and one empty.
        grade.findViewById(R.id.start4_ll).performClick();
        grade.findViewById(R.id.toy_dialog_sure).performClick();
        Api.waitFor(() -> "感谢评分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows("grades", "user", "3", "toy", "t04", "point", "4"));
        assertTrue(Api.texts(info).contains("品牌：乐高\n★\n★\n★\n★\n☆\n"));
        idle();
        // title1_right opens the more-actions dialog; the collect item toggles.
        info.findViewById(R.id.title1_right).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        TextView collect = more.findViewById(R.id.text_collect);
        more.findViewById(R.id.dialog_collect).performClick();
        // The label flips to "取消收藏" once the request returns, and exactly one collects row exists.
        Api.waitFor(() -> collect.getText().toString().equals("取消收藏"));
        assertEquals(1, rows("collects", "user", "3", "type", "toy", "id", "t04"));
        // A second tap removes the row again, and the label returns to "收藏".
        more.findViewById(R.id.dialog_collect).performClick();
        Api.waitFor(() -> collect.getText().toString().equals("收藏"));
        assertEquals(0, rows("collects", "user", "3", "type", "toy", "id", "t04"));

        more.findViewById(R.id.dialog_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // An empty report is refused with a toast.
        report.findViewById(R.id.toy_dialog_sure).performClick();
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.dialog_edit)).setText("图片与实物不符");
        report.findViewById(R.id.toy_dialog_sure).performClick();
        Api.waitFor(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        // A report with text adds one reports row for this user and toy.
        assertEquals(1, rows("reports", "user", "3", "type", "toy", "id", "t04"));

        idle();
        info.findViewById(R.id.title1_right).performClick();
        // Reprint opens its own dialog from the same menu.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_transpond).performClick();
        Dialog reprint = ShadowDialog.getLatestDialog();
        ((EditText) reprint.findViewById(R.id.dialog_edit)).setText("挖掘机能改拖拉机");
        reprint.findViewById(R.id.toy_dialog_sure).performClick();
        Api.waitFor(() -> "转发成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reprint is stored as a moments row of type "2", with the toy as target and the typed
        // text as content.
        assertEquals(1, rows("moments", "user", "3", "type", "2", "target", "t04", "content", "挖掘机能改拖拉机"));
    }

    @Test
    public void commentReplyAndZan() {
        // A comment by user "2" on "t02" is added before the page opens, so user "3" has something
        // to reply to and like. The store is locked while it changes.
        synchronized (Api.server().store) {
            Api.server().store.table("comments").add(new Gson().fromJson("{id:'c-t02',user:'2',type:'toy',target:'t02',"
                    + "content:'警察局的直升机能飞吗',time:1718000000000,replies:[]}", JsonObject.class));
        }
        open("t02");
        ExpandableListView comments = info.findViewById(R.id.position4_recycleView);
        assertTrue(Api.texts(info).contains("警察局的直升机能飞吗\n"));
        // The reply button aims the shared input at that comment, so toy_send sends a reply, not a
        // new comment.
        comments.getChildAt(0).findViewById(R.id.expandable_group_reply).performClick();
        EditText edit = info.findViewById(R.id.toy_info_editText);
        edit.setText("不能，是摆件");
        info.findViewById(R.id.toy_send).performClick();
        Api.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The "*" key matches the whole row's text, which finds the reply inside the comment's
        // replies.
        assertEquals(1, rows("comments", "id", "c-t02", "*", "不能，是摆件"));
        idle();
        // The reply shows after exactly one colon.
        assertTrue(Api.texts(info).contains(":不能，是摆件") && !Api.texts(info).contains("::不能，是摆件"));

        comments.getChildAt(0).findViewById(R.id.expandable_group_zanClick).performClick();
        // Liking adds one zans row of type "comment"; the shown count then becomes "1".
        Api.waitFor(() -> rows("zans", "user", "3", "type", "comment", "id", "c-t02") == 1);
        Api.waitFor(() -> ((TextView) comments.getChildAt(0).findViewById(R.id.expandable_group_zanCount)).getText().toString().equals("1"));

        // position4_discounts points the input back at the toy itself. An empty text is then
        // refused.
        info.findViewById(R.id.position4_discounts).performClick();
        edit.setText("");
        info.findViewById(R.id.toy_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText("周末就去买");
        info.findViewById(R.id.toy_send).performClick();
        Api.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment is stored as user "3"'s comment on "t02".
        assertEquals(1, rows("comments", "user", "3", "type", "toy", "target", "t02", "content", "周末就去买"));
        idle();
        // The new comment is first in the list.
        View mine = comments.getChildAt(0);
        assertEquals("周末就去买", ((TextView) mine.findViewById(R.id.expandable_group_content)).getText().toString());
        mine.findViewById(R.id.expandable_group_zanClick).performClick();
        // Liking one's own comment is refused with a toast.
        assertEquals("不可以给自己点赞哦", ShadowToast.getTextOfLatestToast());
    }
}
