/*
 * Robolectric tests of PublishActivity against the stub server. One publishes plain text from the
 * feed's publish button and checks both the store and the refreshed feed. The other fills the
 * photo grid with two picked files and a camera shot, then checks that the published moment is
 * type 4 and that its image keys lead to stored files holding exactly those bytes. Picker and
 * camera results are fed back by hand with receiveResult.
 */
package com.mimetra.toydb.friends;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.PublishActivity;
import com.mimetra.toydb.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apistub.Store;
import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.PhotoPreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a moment: text from the feed's button; photos from the picker or the camera, uploaded first. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Returns the last row of the moments table, which the tests treat as the newest; an empty
     * table would throw here.
     */
    private static JsonObject newestMoment() {
        Store s = Api.server().store;
        synchronized (s) {
            List<JsonObject> moments = s.table("moments");
            return moments.get(moments.size() - 1);
        }
    }

    @Test
    public void textIsPublishedAndHeadsTheFeed() {
        Api.login(RuntimeEnvironment.getApplication(), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = FriendsFeedTest.openFeed(main);
        main.findViewById(R.id.friends_discounts).performClick();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Kept to show that a refused publish adds no row.
        JsonObject before = newestMoment();

        // Nothing to publish is refused.
        publish.findViewById(R.id.title1_right).performClick();
        // Read straight after the click, so the empty check happens before any request.
        assertEquals("发布的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, newestMoment());

        // Lets the main loop pass once, so the next click is taken.
        Api.waitFor(() -> true);
        ((EditText) publish.findViewById(R.id.ll_editText)).setText("新拼好的城堡");
        publish.findViewById(R.id.title1_right).performClick();
        // Publishing closes the screen; the store is read only after that.
        Api.waitFor(publish::isFinishing);
        assertEquals("新拼好的城堡", newestMoment().get("content").getAsString());

        ((SwipeToLoadLayout) main.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // The refresh started on the main screen's swipe layout reloads the feed, whose row 1 must
        // then show the new text.
        Api.waitFor(() -> "新拼好的城堡".equals(FriendsFeedTest.text(list, 1)));
    }

    @Test
    public void photosArePickedOrTakenUploadedThenPublished() throws IOException {
        Api.login(RuntimeEnvironment.getApplication(), "1");
        // An upload token cached at login long ago: a new one is asked for first.
        ACache.get(RuntimeEnvironment.getApplication()).put("qiniuImgtoken", "old>0");
        // Read permission is granted before the screen is built, so the picker path runs without
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        RecyclerView grid = publish.findViewById(R.id.publish_recyclerView);

        // The add tile opens the photo source dialog, and that the picker.
        Api.waitFor(() -> grid.getChildCount() == 1);
        // The grid starts with one child, the add tile; its dialog's phone button starts
        // PhotoPickerActivity.
        grid.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_phone).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());

        // Two temporary files with distinct contents are written so that each upload can later be
        // matched by its bytes.
        ArrayList<String> paths = new ArrayList<>();
        for (String photo : new String[]{"photo-one", "photo-two"}) {
            File file = File.createTempFile("pic", ".jpg");
            Files.write(file.toPath(), photo.getBytes());
            paths.add(file.getAbsolutePath());
        }
        // Returns the paths under PhotoPicker.KEY_SELECTED_PHOTOS as the picker's OK result; the
        // grid then holds three children: two photos and the add tile.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        Api.waitFor(() -> grid.getChildCount() == 3);

        // A tap on a photo previews it; the add tile (now third) can also take one with the camera.
        grid.getChildAt(0).performClick();
        // A tap on the first photo starts PhotoPreviewActivity.
        assertEquals(PhotoPreviewActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        // Camera and write permissions are granted only now, just before the camera path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(publish).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen picks the output URI; the shot is written into the public Pictures directory
        // under that URI's last path segment, where the screen reads it back.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                shot.getLastPathSegment()).toPath(), "photo-camera".getBytes());
        // The camera result carries no data intent, because the shot is already in the file
        // written above.
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        // Four children: three photos and the add tile.
        Api.waitFor(() -> grid.getChildCount() == 4);

        publish.findViewById(R.id.title1_right).performClick();
        Api.waitFor(publish::isFinishing);
        JsonObject moment = newestMoment();
        // Type 4 with three image keys, one per photo in the grid.
        assertEquals(4, moment.get("type").getAsInt());
        assertEquals(3, moment.getAsJsonArray("imgs").size());
        Set<String> stored = new HashSet<>();
        Store s = Api.server().store;
        synchronized (s) {
            // Each image key is looked up in the store's files map and its bytes are turned back
            // into a string; comparing sets ignores upload order.
            moment.getAsJsonArray("imgs").forEach(key -> stored.add(new String(s.files.get(key.getAsString()))));
        }
        assertEquals(new HashSet<>(Arrays.asList("photo-one", "photo-two", "photo-camera")), stored);
    }
}
