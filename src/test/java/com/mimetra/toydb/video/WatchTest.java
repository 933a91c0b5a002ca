/*
 * Checks the video screen against the in-process server by opening VideoActivity with an explicit
 * intent as user "3". One test checks the details, the related list and the player through
 * play/pause and direct seek-bar callbacks. It also opens an unknown id and the full-screen
 * player. The other seeds a comment by user "2" and performs each action through the UI. It then
 * polls the server's Store tables through has(), which locks the Store, until the matching row
 * appears or disappears. Several checks rely on the order of earlier steps, such as the seeded
 * comment being the first group until a new comment is posted.
 */
package com.mimetra.toydb.video;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.PLVideoActivity;
import com.mimetra.toydb.activity.VideoActivity;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import apistub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.mimetra.toydb.Api.click;

/**
 * Watching a video (VideoActivity) as seed user "3": video v04 of user "2" from v1/video/details,
 * played through the player stand-in with its seek bar and completion; zan, follow, collect,
 * comment, reply, comment zan, report and reprint reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private static final String VIDEO = "v04";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Store s = Api.server().store;

    /**
     * Logs in again and builds a new activity on each call. Earlier activities stay alive, which
     * later steps rely on.
     */
    private VideoActivity open(String id) {
        Api.login(app, "3");
        Intent intent = new Intent(app, VideoActivity.class).putExtra("id", id)
                .putExtra("url", "https://v.appsite.example/" + id + ".mp4");
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Gives null for a missing or JSON-null field, so the equals checks below give false instead
     * of throwing.
     */
    private static String str(JsonObject r, String key) {
        return r.has(key) && !r.get(key).isJsonNull() ? r.get(key).getAsString() : null;
    }

    /**
     * The Store is shared with the server, so reads hold its monitor.
     */
    private boolean has(String table, Predicate<JsonObject> which) {
        synchronized (s) {
            return s.table(table).stream().anyMatch(which);
        }
    }

    /** A row of user 3 about the thing. */
    private static boolean mine(JsonObject r, String type, String id) {
        return "3".equals(str(r, "user")) && type.equals(str(r, "type")) && id.equals(str(r, "id"));
    }

    private boolean follows() {
        // User "2" is the uploader of v04, so this is user 3 following them.
        return has("follows", f -> "3".equals(str(f, "user")) && "2".equals(str(f, "target")));
    }

    @Test
    public void showsAndPlaysTheVideo() {
        VideoActivity a = open(VIDEO);
        TextView title = a.findViewById(R.id.video_info_title);
        Api.waitFor(() -> title.getText().length() > 0);
        assertEquals("MG 强袭自由 素组全过程", title.getText().toString());
        assertEquals(s.users.get("2").get("nick").getAsString(), text(a.findViewById(R.id.video_info_userName)));
        // The related videos: the same toy's, then the same class's.
        RecyclerView related = a.findViewById(R.id.video_info_recycleView);
        Api.waitFor(() -> related.getChildCount() > 0);
        assertEquals("强袭自由光之翼特效件展示", text(related.getChildAt(0).findViewById(R.id.video_item_title)));

        PLVideoView player = a.findViewById(R.id.video_videoView);
        // isShown is true only when the notice and all its ancestors are visible.
        if (a.findViewById(R.id.is4G).isShown()) {
            // Off Wi-Fi the video waits for a tap on the notice.
            click(a.findViewById(R.id.is4G));
        }
        assertTrue(player.isPlaying());
        TextView icon = a.findViewById(R.id.video_info_playIcon);
        click(a.findViewById(R.id.video_info_playPause));
        assertFalse(player.isPlaying());
        assertEquals(a.getString(R.string.video_play), icon.getText().toString());
        click(a.findViewById(R.id.video_info_playPause));
        assertTrue(player.isPlaying());

        // Dragging the seek bar to the middle seeks there; to the end completes the video.
        SeekBar bar = a.findViewById(R.id.video_seekBar);
        bar.setProgress(500);
        // setProgress does not fire touch callbacks, so the release is called directly. With the
        // 0–1000 range the asserts assume, 500 is half the duration, checked within 1000 ms.
        a.onStopTrackingTouch(bar);
        assertEquals(player.getDuration() / 2, player.getCurrentPosition(), 1000);
        // 1000 is the end of the range, so the video completes and the icon switches to replay.
        bar.setProgress(1000);
        a.onStopTrackingTouch(bar);
        assertFalse(player.isPlaying());
        assertEquals(a.getString(R.string.rePlay), icon.getText().toString());
        click(a.findViewById(R.id.video_info_playPause));
        assertTrue(player.isPlaying());
        // Replaying after completion starts again from the beginning.
        assertTrue(player.getCurrentPosition() < 1000);

        // A related video opens in a new screen.
        click(related.getChildAt(0));
        assertEquals("v05", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

        // An id the server lacks gives this toast on a separate, new activity.
        open("v99");
        Api.waitFor(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Built without an intent, and it still starts playing.
        PLVideoActivity full = Robolectric.buildActivity(PLVideoActivity.class).setup().get();
        assertTrue(((PLVideoView) full.findViewById(R.id.plVideoView)).isPlaying());
    }

    @Test
    public void takesZanFollowCollectCommentsReportAndReprint() {
        // nanoTime keeps the id unique. The seeded row has an empty replies array, which the reply
        // below fills.
        String cid = "c-" + System.nanoTime();
        // Gson reads this leniently, so the unquoted VIDEO id and the Chinese content become
        // strings.
        JsonObject comment = JsonParser.parseString("{id:'" + cid + "',user:'2',type:video,target:" + VIDEO
                + ",content:素组也很好看,time:" + System.currentTimeMillis() + ",replies:[]}").getAsJsonObject();
        synchronized (s) {
            s.table("comments").add(comment);
        }
        VideoActivity a = open(VIDEO);
        ExpandableListView list = a.findViewById(R.id.listView);
        Api.waitFor(() -> list.getChildCount() > 0);

        // A reply tapped while the video's zan is on its way leaves that zan to the video.
        TextView zan = a.findViewById(R.id.video_zan);
        // Both taps use performClick, so the reply tap lands before the zan's answer arrives. The
        // wait checks the video's zan icon.
        zan.performClick();
        list.getChildAt(0).findViewById(R.id.expandable_group_reply).performClick();
        Api.waitFor(() -> a.getString(R.string.zan_solid).equals(zan.getText().toString()));
        assertTrue(has("zans", r -> mine(r, "video", VIDEO)));

        TextView follow = a.findViewById(R.id.video_info_attention);
        click(follow);
        Api.waitFor(() -> a.getString(R.string.isAttention).equals(follow.getText().toString()));
        assertTrue(follows());
        click(follow);
        Api.waitFor(() -> a.getString(R.string.attention).equals(follow.getText().toString()));
        assertFalse(follows());

        click(a.findViewById(R.id.video_info_more));
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView collect = menu.findViewById(R.id.text_collect);
        click(menu.findViewById(R.id.dialog_collect));
        // After collecting, the menu item's label switches to collect_not. The same menu is tapped
        // again to undo.
        Api.waitFor(() -> a.getString(R.string.collect_not).equals(collect.getText().toString()));
        assertTrue(has("collects", r -> mine(r, "video", VIDEO)));
        click(menu.findViewById(R.id.dialog_collect));
        Api.waitFor(() -> !has("collects", r -> mine(r, "video", VIDEO)));

        // Reply to the comment of user 2, and zan it.
        View group = list.getChildAt(0);
        click(group.findViewById(R.id.expandable_group_reply));
        send("一起拼");
        // The check is identity: the server must add the reply to the very JsonObject seeded
        // above, not to a copy.
        Api.waitFor(() -> has("comments", c -> c == comment && c.getAsJsonArray("replies").toString().contains("一起拼")));
        click(group.findViewById(R.id.expandable_group_zanClick));
        Api.waitFor(() -> has("zans", r -> mine(r, "comment", cid)));

        // An empty comment is refused; a comment is kept and shown on top.
        click(a.findViewById(R.id.video_info_editText));
        send("");
        assertEquals(a.getString(R.string.content_null), ShadowToast.getTextOfLatestToast());
        send("光之翼是哪一版？");
        Api.waitFor(() -> has("comments", c -> "3".equals(str(c, "user")) && VIDEO.equals(str(c, "target"))
                && "光之翼是哪一版？".equals(str(c, "content"))));
        // The new comment becomes group 0, above the seeded one.
        Api.waitFor(() -> "光之翼是哪一版？".equals(text(list.getChildAt(0).findViewById(R.id.expandable_group_content))));
        // Opened again, both comments show, with the reply.
        ExpandableListView shown = open(VIDEO).findViewById(R.id.listView);
        Api.waitFor(() -> shown.getChildCount() == 3);

        // An empty report stays open with a hint; a report is filed.
        click(a.findViewById(R.id.video_info_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report));
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty box gives a toast, and the dialog stays usable for the next
        // try.
        click(report.findViewById(R.id.toy_dialog_sure));
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.dialog_edit)).setText("标题党");
        click(report.findViewById(R.id.toy_dialog_sure));
        Api.waitFor(() -> has("reports", r -> mine(r, "video", VIDEO)));

        click(a.findViewById(R.id.video_info_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_transpond));
        AlertDialog reprint = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reprint.findViewById(R.id.dialog_edit)).setText("推荐看看");
        click(reprint.findViewById(R.id.toy_dialog_sure));
        // A reprint is stored as a moments row carrying the video as target and the typed text as
        // content.
        Api.waitFor(() -> has("moments", m -> "3".equals(str(m, "user")) && VIDEO.equals(str(m, "target"))
                && "推荐看看".equals(str(m, "content"))));
    }

    /** Types into the comment popup and sends. */
    private void send(String content) {
        // The most recent popup of the application, which is the one the last tap opened.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.editText)).setText(content);
        click(popup.getContentView().findViewById(R.id.send));
    }
}
