/*
 * Checks SetActivity, MyAuthActivity and the LoginDialog with Robolectric, reading results from
 * ACache, a file in the app cache dir, and the dialogs and intents each screen leaves. It borrows
 * build and click from RegisterTest. The first test logs in user 1 through Api.login. The last
 * test makes no login call, so the follow button meets a visitor.
 */
package com.mimetra.toydb.account;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.LoginActivity;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.MyAuthActivity;
import com.mimetra.toydb.activity.SetActivity;
import com.mimetra.toydb.activity.SpecialInfoActivity;
import com.mimetra.toydb.activity.dialog.LoginDialog;
import com.mimetra.toydb.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static com.mimetra.toydb.account.RegisterTest.build;
import static com.mimetra.toydb.account.RegisterTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (wifi switch, cache, protocol, log out), the certification page, and the login dialog
 * that sends a visitor to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;

    @Before
    public void setUp() {
        Api.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsKeepWifiClearCacheAndLogOut() throws IOException {
        // Logs in user 1 so a token is cached; later the test checks that clearing the cache keeps
        // the token and that log out removes it.
        Api.login(app, "1");
        // Images cached on disk: clearing the cache deletes them, and the session stays.
        File images = new File(app.getCacheDir(), "image_manager_disk_cache/a.0");
        // mkdirs creates image_manager_disk_cache first, since Files.write does not create missing
        // folders and would throw.
        images.getParentFile().mkdirs();
        // 4096 zero bytes give the cache a size above zero before it is cleared.
        Files.write(images.toPath(), new byte[4096]);
        SetActivity set = build(SetActivity.class, new Intent(app, SetActivity.class));
        Switch wifi = set.findViewById(R.id.set_switch);
        assertTrue(wifi.isChecked());
        wifi.setChecked(false);
        // A second SetActivity reads the switch back unchecked, so the change is stored, not just
        // shown.
        assertFalse(((Switch) build(SetActivity.class, new Intent(app, SetActivity.class))
                .findViewById(R.id.set_switch)).isChecked());

        click(set, R.id.clear_cache);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除缓存？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.id_sure).performClick();
        assertFalse(confirm.isShowing());
        // After the sure button the cache size reads 0KB and the file written above is gone.
        assertEquals("0KB", ((TextView) set.findViewById(R.id.cache_count)).getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(images.exists());
        assertNotNull(ACache.get(app).getAsString("token"));

        click(set, R.id.user_protocol);
        Intent protocol = shadowOf(set).getNextStartedActivity();
        assertEquals(SpecialInfoActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("https://app.example/html/protocol.html", protocol.getStringExtra("url"));

        // Log out removes token and userInfo from ACache, starts LoginActivity and finishes the
        // settings screen.
        click(set, R.id.login_out);
        assertNull(ACache.get(app).getAsString("token"));
        assertNull(ACache.get(app).getAsString("userInfo"));
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    @Test
    public void myAuthOpens() {
        MyAuthActivity auth = build(MyAuthActivity.class, new Intent(app, MyAuthActivity.class));
        assertTrue(Api.texts(auth).contains("我要认证"));
        click(auth, R.id.title1_back);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void visitorFollowingIsSentToLogin() {
        // Only isFirstApp is put and no Api.login call is made, so MainActivity runs with no
        // session.
        ACache.get(app).put("isFirstApp", "false");
        MainActivity main = build(MainActivity.class, new Intent(app, MainActivity.class));
        // 550 ms pass before the tab is tapped, as in the other MainActivity tests.
        Api.pause(550);
        main.findViewById(R.id.btn_friends).performClick();
        // The follow button belongs to the friends tab and is found only once the tab's views are
        // loaded.
        Api.waitFor(() -> main.findViewById(R.id.friends_top_attention) != null);
        main.findViewById(R.id.friends_top_attention).performClick();
        Api.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_sure).performClick();
        // Idling the main looper runs the dismissal and the activity start that follow the sure
        // button.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
