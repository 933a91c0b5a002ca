package com.mimetra.toydb.video;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.AllVideoActivity;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.MyVideoActivity;
import com.mimetra.toydb.activity.PersonPageActivity;
import com.mimetra.toydb.activity.UploadActivity;
import com.mimetra.toydb.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apistub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One's own videos (MyVideoActivity from the personal page, v1/myvideo: ten to a page, load more,
 * refresh, a tap opens the video), and picking a video of the phone for upload (AllVideoActivity
 * from the main screen's camera dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class MyVideoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(View v) {
        v.performClick();
        // ButterKnife takes a second tap only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Api.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_item_title))
                .getText().toString();
    }

    private static JsonObject video(Store s, String user, String title, long time) {
        JsonObject v = new JsonObject();
        v.addProperty("id", s.newId());
        v.addProperty("user", user);
        v.addProperty("title", title);
        v.addProperty("url", "https://v.appsite.example/x/" + title + ".mp4");
        v.addProperty("duration", "1分0秒");
        v.addProperty("class", "玩乐秀");
        v.addProperty("time", time);
        s.table("videos").add(v);
        return v;
    }

    @Test
    public void listsPagesAndRefreshesOnesOwnVideos() {
        Store s = Api.server().store;
        List<JsonObject> added = new ArrayList<>();
        synchronized (s) {
            // User 3 has four videos; eight older ones make twelve.
            for (int i = 0; i < 8; i++) {
                added.add(video(s, "3", "旧视频" + i, 1_600_000_000_000L - i));
            }
        }
        Api.login(app, "3");
        PersonPageActivity page = Robolectric.buildActivity(PersonPageActivity.class).setup().get();
        click(page.findViewById(R.id.my_video));
        MyVideoActivity mine = Robolectric.buildActivity(MyVideoActivity.class, shadowOf(page).getNextStartedActivity())
                .setup().get();
        RecyclerView list = mine.findViewById(R.id.swipe_target);
        Api.waitFor(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("悠悠球入门五个花式", title(list, 0));
        SwipeToLoadLayout swipe = mine.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        Api.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("旧视频7", title(list, 11));

        synchronized (s) {
            added.add(video(s, "3", "新拍的", System.currentTimeMillis()));
        }
        swipe.setRefreshing(true);
        Api.waitFor(() -> "新拍的".equals(title(list, 0)));
        assertEquals(10, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(VideoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        synchronized (s) {
            s.table("videos").removeAll(added);
        }
    }

    @Test
    public void picksOneVideoOfThePhoneForUpload() {
        Api.login(app, "1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.camera));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_phone));
        AllVideoActivity pick = Robolectric.buildActivity(AllVideoActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        RecyclerView list = pick.findViewById(R.id.media_video_recyclerView);
        Api.waitFor(() -> list.getChildCount() == 2);
        assertEquals("阳台漂移.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.media_item_name)).getText().toString());
        assertEquals("02:05", ((TextView) list.getChildAt(0).findViewById(R.id.media_item_duration)).getText().toString());

        TextView done = pick.findViewById(R.id.title1_right);
        click(done);
        assertEquals("请选择相关视频", ShadowToast.getTextOfLatestToast());
        click(list.getChildAt(0));
        assertEquals("完成(1/1)", done.getText().toString());
        click(list.getChildAt(1));
        assertEquals("只能选择一个视频", ShadowToast.getTextOfLatestToast());
        click(done);
        Intent upload = shadowOf(pick).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/Camera/阳台漂移.mp4", upload.getStringExtra("video_path"));
        assertTrue(pick.isFinishing());
    }

    /** The phone's media store: two mp4 videos, no thumbnails. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                rows.addRow(new Object[]{7, "/sdcard/DCIM/Camera/阳台漂移.mp4", 125000, 5242880, "阳台漂移.mp4", 1700000002});
                rows.addRow(new Object[]{8, "/sdcard/DCIM/Camera/开箱.mp4", 60000, 1048576, "开箱.mp4", 1700000001});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
