/*
 * Drives MainActivity after logging in as user "1", with camera and storage permissions granted.
 * openMain runs before each test and waits for the home feed's adapter, so no feed answer arrives
 * after a test has ended. The tests cover tab marking, the unread badge, leaving with two back
 * presses, push notification clicks routed through WelcomeActivity, scan results, the unknown-code
 * submission with a photo, and a recorded video passed to UploadActivity. opened reads the next
 * started activity as one "class id" string, and the server's store is read only while holding its
 * lock.
 */
package com.mimetra.toydb.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.CodeFailActivity;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.UploadActivity;
import com.mimetra.toydb.activity.WelcomeActivity;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.BroadcastUtils;
import com.mimetra.toydb.zxing.activity.CaptureActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.mimetra.toydb.Api.click;

/**
 * The main screen: the unread badge, back twice to leave, a clicked push notification, the scanner
 * and what a scanned code opens, the unknown-code submission, and a recorded video.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private MainActivity main;
    /**
     * Kept so that backTwiceLeaves can drive the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void openMain() {
        app = RuntimeEnvironment.getApplication();
        Api.login(app, "1");
        // The permissions are granted before the activity is built, so they are already in place
        // while it is created.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The home feed has loaded, so its answer can't arrive once the test is over.
        RecyclerView feed = main.findViewById(R.id.swipe_target);
        Api.waitFor(() -> feed.getAdapter() != null);
    }

    /**
     * Returns null when nothing was started; otherwise a string such as ".activity.ToyInfoActivity
     * t01". The intent is taken off the queue, so the next call sees only later starts.
     */
    private static String opened(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName() + " " + i.getStringExtra("id");
    }

    @Test
    public void tappedTabIsMarkedAndThePreviousOneCleared() {
        TextView home = main.findViewById(R.id.homepage_text);
        TextView discounts = main.findViewById(R.id.discounts_text);
        // top_color marks the selected tab, and the home tab starts out selected.
        int marked = main.getResources().getColor(R.color.top_color);
        assertEquals(marked, home.getCurrentTextColor());
        Api.pause(550);
        main.findViewById(R.id.btn_discounts).performClick();
        assertEquals(marked, discounts.getCurrentTextColor());
        // The tab that was selected before goes back to gray_font.
        assertEquals(main.getResources().getColor(R.color.gray_font), home.getCurrentTextColor());
    }

    @Test
    public void badgeShowsUnreadMessages() {
        // Seed user 1 has comments and follows aimed at them.
        Api.waitFor(() -> main.findViewById(R.id.new_message).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backTwiceLeaves() {
        // The first back press only shows a toast; the activity stays open.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 2 s a back press asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A press after the 2 s have passed counts as a first press again, so the activity does
        // not finish.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A second press inside the window finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Gone, it hears the push broadcasts no more.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(BroadcastUtils.TOY)).isEmpty());
    }

    @Test
    public void clickedNotificationOpensItsScreen() throws PackageManager.NameNotFoundException {
        // Each click starts the main screen again; it is kept single.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);
        // Each row holds a push type, an id and the expected short class name of the screen.
        String[][] pushes = {{"toy", "t01", ".activity.ToyInfoActivity"}, {"information", "202", ".activity.DetailInfoActivity"},
                {"promotion", "301", ".activity.DiscountsInfoActivity"}};
        for (String[] push : pushes) {
            // The payload is a JSON object such as {"type":"toy","id":"t01"}.
            XGPushManager.clickNotification("{\"type\":\"" + push[0] + "\",\"id\":\"" + push[1] + "\"}");
            // WelcomeActivity is built after each click, and the main looper is run until idle so
            // its posted work has run. Only then is the started intent read from main, which is
            // the single main screen instance.
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(push[2] + " " + push[1], opened(main));
        }
    }

    @Test
    public void scannedCodeOpensItsToyOrTheSubmission() {
        // The scan button must start CaptureActivity; that intent is kept and reused to return
        // both scan results.
        click(main.findViewById(R.id.main_scan));
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner returns its code in the "result" extra, and the toast echoes it after the
        // prefix.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6901000000011"));
        assertEquals("扫描结果:6901000000011", ShadowToast.getTextOfLatestToast());
        // The lookup of the code answers after this call returns, so the test waits until some
        // activity has been started before reading it.
        Api.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(".activity.ToyInfoActivity t01", opened(main));

        // A code with no matching toy opens CodeFailActivity instead, with the code passed on in
        // the "code" extra.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6900000000999"));
        Api.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent fail = shadowOf(main).getNextStartedActivity();
        assertEquals(CodeFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("6900000000999", fail.getStringExtra("code"));
    }

    @Test
    public void unknownCodeIsSubmittedWithAPhoto() throws IOException {
        // An upload token older than 3400 s: a new one comes from v1/qiniu first.
        ACache.get(app).put("qiniuImgtoken", "old>0");
        Intent intent = new Intent(app, CodeFailActivity.class).putExtra("code", "6900000000999");
        CodeFailActivity fail = Robolectric.buildActivity(CodeFailActivity.class, intent).setup().get();
        // With the camera left without a photo, the upload button opens it again.
        click(fail.findViewById(R.id.frameLayout));
        // The camera is answered with RESULT_CANCELED and no data, which leaves the screen without
        // a photo.
        Intent cancelled = shadowOf(fail).getNextStartedActivity();
        shadowOf(fail).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        click(fail.findViewById(R.id.btn_push));
        Intent camera = shadowOf(fail).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the EXTRA_OUTPUT Uri. Its last path segment names the file in the
        // public Pictures folder that the test fills before reporting RESULT_OK.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()));
        shadowOf(fail).receiveResult(camera, Activity.RESULT_OK, new Intent());

        // With a photo present, the same button now sends the submission.
        click(fail.findViewById(R.id.btn_push));
        Api.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交成功"));
        // The store is read under its own lock, the same lock every other store access in these
        // tests holds.
        synchronized (Api.server().store) {
            // The photo's key as the upload stored it.
            JsonObject sent = Api.server().store.table("submissions").get(0);
            assertEquals("6900000000999", sent.get("barcode").getAsString());
            // The greedy pattern removes everything up to the last slash, so "a/b/k1" leaves the
            // key "k1". The file store must then hold an entry under that key.
            String key = sent.get("img").getAsString().replaceAll(".*/", "");
            assertTrue(Api.server().store.files.containsKey(key));
        }
    }

    /** The photo the camera takes. */
    private static void write(File file) throws IOException {
        // The Pictures folder may not exist yet, so it is created first.
        file.getParentFile().mkdirs();
        // A blank 64 by 48 RGB image is written as a JPEG, so the file is a real, decodable image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    @Test
    public void recordedVideoGoesToUpload() {
        // The camera button opens a dialog, and its btn_camera entry asks for a video recording.
        click(main.findViewById(R.id.camera));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera));
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        Uri output = record.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // The recorder is answered with RESULT_OK and an empty intent, so the path must come from
        // the EXTRA_OUTPUT the activity chose itself.
        shadowOf(main).receiveResult(record, Activity.RESULT_OK, new Intent());
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        // The path handed to UploadActivity must end with DCIM/Camera/ followed by the recording's
        // file name.
        assertTrue(upload.getStringExtra("video_path").endsWith("DCIM/Camera/" + output.getLastPathSegment()));
    }
}
