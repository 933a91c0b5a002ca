/*
 * Runs the profile edit screens against the server with a logged-in seed user. The first test
 * opens the personal page and goes on to the edit screen. It feeds in an album pick and a crop
 * result so the screen uploads a fixed byte array, then changes the nickname and the signature
 * through ChangeMessageActivity. Finally it checks both screens and a new userinfo request. The
 * second test shows that an upload with a cached token the server refuses, and a save with an
 * unknown session, change nothing on the server. Every screen is built through open so that
 * tearDown can destroy it.
 */
package com.mimetra.toydb.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.ChangeMessageActivity;
import com.mimetra.toydb.activity.PersonMessageActivity;
import com.mimetra.toydb.activity.PersonPageActivity;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.bean.login.LoginInfo;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.person.bean.PersonInfoBody;
import com.mimetra.toydb.model.person.bean.PersonInfoResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import apistub.Store;

import static com.mimetra.toydb.account.RegisterTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the profile: a new avatar uploaded through the Qiniu SDK to the stand-in, the nickname and
 * the signature; the screens listening for ChangeMessageEvent follow, and v1/userinfo answers the
 * new values.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final byte[] PHOTO = "\u00ff\u00d8\u00ff\u00e0 a cropped photo".getBytes(StandardCharsets.ISO_8859_1);
    /**
     * Holds the controller of every screen built, in the order they were built; tearDown destroys
     * them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;
    private Store store;

    @Before
    public void setUp() {
        store = Api.server().store;
        app = RuntimeEnvironment.getApplication();
        // READ_EXTERNAL_STORAGE is granted up front so the photo path does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // The profile screens stay subscribed to EventBus until destroyed.
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    @Test
    public void avatarNickAndSignatureChange() {
        // User 1's token is kept for the userinfo request at the end.
        String token = Api.login(app, "1");
        // An upload token cached an hour ago: the screen must fetch a new one (v1/qiniu) to upload.
        ACache.get(app).put("qiniuImgtoken", "old>" + (System.currentTimeMillis() - 3_500_000));
        // The page stays alive while the edit screen works, so its nickname and label can be
        // checked after the changes.
        PersonPageActivity page = open(PersonPageActivity.class, new Intent(app, PersonPageActivity.class));
        click(page, R.id.personal_go);
        // The edit screen is built from the intent that the page's personal_go tap started.
        PersonMessageActivity edit = open(PersonMessageActivity.class, shadowOf(page).getNextStartedActivity());

        pickPhoto(edit);
        // Waits for the avatar success toast before reading the stored user.
        Api.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored avatar URL is the image host prefix followed by the upload key. Stripping the
        // prefix gives the key under which store.files keeps the uploaded bytes.
        String avatar = user("1").get("avatar").getAsString();
        String key = avatar.substring("https://images.example/".length());
        assertTrue(key.startsWith("toyDB_"));
        // store is shared with the server's threads, so it is read under its lock.
        synchronized (store) {
            assertArrayEquals(PHOTO, store.files.get(key));
        }
        // The cached userInfo must carry the same avatar URL as the server's record.
        assertEquals(avatar, JsonParser.parseString(ACache.get(app).getAsString("userInfo")).getAsJsonObject().get("avatar").getAsString());

        change(edit, R.id.change_name, "积木新手");
        change(edit, R.id.change_label, "只拼城堡");
        // The edit screen and the still-open page show the new values without being reopened,
        // through the change events they listen for.
        assertEquals("积木新手", text(edit, R.id.person_name));
        assertEquals("只拼城堡", text(edit, R.id.person_label));
        assertEquals("积木新手", text(page, R.id.personal_nickname));
        assertEquals("只拼城堡", text(page, R.id.personal_label));

        // A new request with user 1's token and id "1" confirms that all three values were stored,
        // not just shown.
        PersonInfoResult.DateBean.UserinfoBean info = RetrofitClient.getInstance(app).create(ApiService.class)
                .postPersonInfo(GsonUtil.toJson(new PersonInfoBody(token, "1"))).blockingFirst().getDate().getUserinfo();
        assertEquals("积木新手", info.getNick());
        assertEquals("只拼城堡", info.getSignature());
        assertEquals(avatar, info.getAvatar());
    }

    @Test
    public void forgedUploadTokenAndUnknownSessionAreRefused() {
        // User 2 is logged in so that its stored record can be compared before and after.
        Api.login(app, "2");
        // The policy is URL-safe Base64 of a JSON scope and a deadline one hour from now, in
        // seconds. That leaves only the signature part to make the server refuse the token.
        String policy = Base64.getUrlEncoder().encodeToString(
                ("{\"scope\":\"toydb\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        // The cache value is the token, then '>', then the time it was cached. Stamping it with
        // the current time keeps the screen from fetching a new token, so this one is used for the
        // upload.
        ACache.get(app).put("qiniuImgtoken", "stand-in:Zm9yZ2Vk:" + policy + ">" + System.currentTimeMillis());
        JsonObject before = user("2");
        // The edit screen is opened directly, with user 2's record as a LoginInfo.DateBean in the
        // userInfo extra.
        PersonMessageActivity edit = open(PersonMessageActivity.class, new Intent(app, PersonMessageActivity.class)
                .putExtra("userInfo", new Gson().fromJson(before, LoginInfo.DateBean.class)));
        pickPhoto(edit);
        // A refused upload shows the upload-error tip and hides the content layout.
        Api.waitFor(() -> edit.findViewById(R.id.tip_upload_error).isShown());
        assertEquals(View.GONE, edit.findViewById(R.id.layout_content).getVisibility());

        // An unknown session token is put in the cache before the nickname change is tried.
        ACache.get(app).put("token", "no-such-session");
        ChangeMessageActivity nick = startChange(edit, R.id.change_name, "冒名");
        // The loading view going back to GONE marks the end of the refused save; the screen stays
        // open instead of finishing.
        Api.waitFor(() -> nick.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertFalse(nick.isFinishing());
        // JsonObject equality compares members, so user 2's record must be exactly as before:
        // neither the avatar nor the nickname changed.
        assertEquals(before, user("2"));
    }

    /** Album pick, then the crop writes the photo where the screen asked; the screen uploads it. */
    private void pickPhoto(PersonMessageActivity edit) {
        // The media store knows no such file: the screen keeps the crop's own path.
        shadowOf(edit.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                // Together, moveToFirst returning false and isAfterLast returning true make the
                // cursor empty, so the lookup finds no row.
                return false;
            }

            @Override
            public boolean isAfterLast() {
                return true;
            }

            @Override
            public void close() {
            }
        });
        // The tap opens a dialog; btn_phone in that dialog starts the album pick for a result.
        click(edit, R.id.change_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_phone).performClick();
        ShadowActivity shadow = shadowOf(edit);
        // The album returns a content URI. The screen then starts a crop for a result, and its
        // EXTRA_OUTPUT names the file to write.
        Intent album = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The test plays the crop itself: it writes PHOTO to the output path, then reports
        // RESULT_OK, after which the screen uploads that file.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream file = new FileOutputStream(out)) {
            file.write(PHOTO);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Saved on the server, the edit screen closes. */
    private void change(PersonMessageActivity edit, int row, String value) {
        // Waits until the change screen finishes; a refused save leaves it open, so this would
        // time out after 10 s.
        Api.waitFor(startChange(edit, row, value)::isFinishing);
    }

    private ChangeMessageActivity startChange(PersonMessageActivity edit, int row, String value) {
        // The row tap starts ChangeMessageActivity, whose intent is taken from the edit screen's
        // shadow.
        click(edit, row);
        ChangeMessageActivity screen = open(ChangeMessageActivity.class, shadowOf(edit).getNextStartedActivity());
        ((EditText) screen.findViewById(R.id.change)).setText(value);
        // Tapping title1_right sends the new value.
        click(screen, R.id.title1_right);
        return screen;
    }

    /**
     * Builds and sets up the activity, and keeps its controller for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Returns a deep copy taken under the store's lock, so later server changes cannot alter the
     * value a test compares.
     */
    private JsonObject user(String id) {
        synchronized (store) {
            return store.users.get(id).deepCopy();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
