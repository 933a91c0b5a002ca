/*
 * Drives the main screen's camera dialog down both of its paths and follows the result to the
 * server. For recording, the test catches the capture intent and writes bytes at the file the app
 * named. It then returns RESULT_OK and fills in UploadActivity, checking the toasts that refuse a
 * missing title or class. After the upload it checks that the cached token was renewed, that the
 * screen closes, that the server holds the video row and the same bytes, and that MyVideoActivity
 * lists the video. For picking, a ContentProvider answers the media store queries, and the test
 * checks rows, durations, the single-selection rule and the path handed to UploadActivity.
 */
package com.mimetra.toydb.video;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.AllVideoActivity;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.MyVideoActivity;
import com.mimetra.toydb.activity.UploadActivity;
import com.mimetra.toydb.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import apistub.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.mimetra.toydb.Api.click;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera dialog of the main screen: a video of the phone is picked (AllVideoActivity), or one is
 * recorded and uploaded (UploadActivity: title and class, a new token from v1/qiniu when the cached
 * one is stale, the file to the stand-in, v1/video/push);
 * v1/myvideo then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recordsUploadsAndListsTheVideo() throws Exception {
        Store s = Api.server().store;
        Api.login(app, "1");
        // The session's upload token was issued more than an hour ago: it has expired.
        String policy = "{\"scope\":\"toydb\",\"deadline\":" + (System.currentTimeMillis() / 1000 - 60) + "}";
        // The token's policy deadline is 60 seconds in the past. The value after ">" is 3,660,000
        // ms (61 minutes) before now, so both parts are old.
        String stale = "stand-in:c2lnbg==:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8))
                + ">" + (System.currentTimeMillis() - 3_660_000);
        // Saved under the cache key the app reads for the video upload token, before the main
        // screen exists.
        ACache.get(app).put("qiniuVideotoken", stale);
        // Granting these up front lets the camera path run without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, DCIM is there.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home page's load before the camera dialog is opened.
        Api.waitFor(() -> ACache.get(app).getAsString("videoTitle") != null);

        // Record with the camera: it writes the file the app named.
        click(main.findViewById(R.id.camera));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera));
        // The request is kept, because receiveResult below must be given the same intent to
        // deliver the result to it.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Drops the first path segment of the Uri path and resolves the rest under external
        // storage. For example, "/root/DCIM/a.mp4" becomes <external>/DCIM/a.mp4.
        File recorded = new File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("^/[^/]+/", ""));
        // System.nanoTime() makes the bytes unique to this run, so the comparison with the
        // server's file cannot match an older upload.
        byte[] video = ("一段录像 " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        Files.write(recorded.toPath(), video);
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(recorded.getAbsolutePath(), next.getStringExtra("video_path"));

        UploadActivity up = Robolectric.buildActivity(UploadActivity.class, next).setup().get();
        View upload = up.findViewById(R.id.media_upload);
        // Checks run in order: the title first, then the class, each refused with its own toast
        // before anything is sent.
        click(upload);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) up.findViewById(R.id.media_upTitle)).setText("阳台上的遥控车");
        click(upload);
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        click(up.findViewById(R.id.media_upType));
        AlertDialog classes = (AlertDialog) ShadowDialog.getLatestDialog();
        int played = -1;
        // Finds the position of 玩乐秀 in the dialog's list; if the title appears twice, the last one
        // wins.
        for (int i = 0; i < classes.getListView().getCount(); i++) {
            if ("玩乐秀".equals(String.valueOf(classes.getListView().getItemAtPosition(i)))) {
                played = i;
            }
        }
        shadowOf(classes).clickOnItem(played);
        assertEquals("玩乐秀", ((TextView) up.findViewById(R.id.media_upType)).getText().toString());

        // The stale token is renewed before the file goes up.
        click(upload);
        // The upload is asynchronous, so the success toast is polled.
        Api.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(stale, ACache.get(app).getAsString("qiniuVideotoken"));
        // The screen closes half a second after the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(up.isFinishing());

        JsonObject filed;
        synchronized (s) {
            filed = s.table("videos").stream().filter(v -> "阳台上的遥控车".equals(v.get("title").getAsString()))
                    .findFirst().get();
            assertEquals("1", filed.get("user").getAsString());
            assertEquals("玩乐秀", filed.get("class").getAsString());
            // The server keeps uploaded bytes in files under the row's key, and they must equal
            // what the camera wrote.
            assertArrayEquals(video, s.files.get(filed.get("key").getAsString()));
        }

        // Built with no intent, so it lists the logged-in user's videos.
        MyVideoActivity mine = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.swipe_target);
        Api.waitFor(() -> list.getChildCount() > 0);
        assertEquals("阳台上的遥控车", ((TextView) list.getChildAt(0).findViewById(R.id.video_item_title)).getText().toString());
    }

    @Test
    public void picksOneVideoOfThePhoneForUpload() {
        Api.login(app, "1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // From here on, resolver queries to the media store authority are answered by Media.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.camera));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_phone));
        AllVideoActivity pick = Robolectric.buildActivity(AllVideoActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        RecyclerView list = pick.findViewById(R.id.media_video_recyclerView);
        Api.waitFor(() -> list.getChildCount() == 2);
        assertEquals("阳台漂移.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.media_item_name)).getText().toString());
        // Media gives 125000 ms for this file, and 125 s shows as 02:05.
        assertEquals("02:05", ((TextView) list.getChildAt(0).findViewById(R.id.media_item_duration)).getText().toString());

        TextView done = pick.findViewById(R.id.title1_right);
        click(done);
        // Done with nothing selected is refused.
        assertEquals("请选择相关视频", ShadowToast.getTextOfLatestToast());
        click(list.getChildAt(0));
        // One of at most one selected.
        assertEquals("完成(1/1)", done.getText().toString());
        click(list.getChildAt(1));
        // A second selection is refused, and the first one stays.
        assertEquals("只能选择一个视频", ShadowToast.getTextOfLatestToast());
        click(done);
        Intent upload = shadowOf(pick).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        // The path comes from the provider's row for the first video.
        assertEquals("/sdcard/DCIM/Camera/阳台漂移.mp4", upload.getStringExtra("video_path"));
        assertTrue(pick.isFinishing());
    }

    /** The phone's media store: two mp4 videos, no thumbnails. */
    public static class Media extends ContentProvider {
        /**
         * addRow places values by position in the caller's projection, so the app's projection
         * must name exactly six columns in this order. Any other length makes MatrixCursor throw.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            // Any other Uri, such as a thumbnails table, gets an empty cursor with the requested
            // columns rather than null.
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                rows.addRow(new Object[]{7, "/sdcard/DCIM/Camera/阳台漂移.mp4", 125000, 5242880, "阳台漂移.mp4", 1700000002});
                rows.addRow(new Object[]{8, "/sdcard/DCIM/Camera/开箱.mp4", 60000, 1048576, "开箱.mp4", 1700000001});
            }
            return rows;
        }

        /**
         * The write methods do nothing. Only query is used by the picker.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
