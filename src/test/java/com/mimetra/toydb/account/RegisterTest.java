/*
 * Drives the three registration screens with Robolectric against the server that Api.server()
 * returns, then checks the results in its store and in ACache. The static register helper runs the
 * whole flow and returns the intent the last screen starts. The flow is the phone and picture code
 * on Register1Activity, a confirm dialog, the SMS code on Register2Activity, and the password
 * twice on Register3Activity. pictureCode and sms read the store under its lock and give null
 * until a code exists, so they serve as wait conditions. build, type and click are static so
 * SettingsTest can import them.
 */
package com.mimetra.toydb.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.SpecialInfoActivity;
import com.mimetra.toydb.activity.register.Register1Activity;
import com.mimetra.toydb.activity.register.Register2Activity;
import com.mimetra.toydb.activity.register.Register3Activity;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.login.bean.UserBody;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.SHA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration and password reset: phone and picture code, the SMS code, the password; the session
 * is cached and the app goes on to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private Application app;

    @Before
    public void setUp() {
        Api.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void registerCachesTheSessionAndOpensMain() {
        Intent start = new Intent(app, Register1Activity.class).putExtra("type", "login");
        Intent next = register(start, "13900000001", "abc123");
        // register returns the intent Register3Activity started, which here must open
        // MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ACache cache = ACache.get(app);
        JsonObject user = JsonParser.parseString(cache.getAsString("userInfo")).getAsJsonObject();
        // For phone 13900000001 the expected nick ends in 0001, the phone's last four digits.
        assertEquals("玩友0001", user.get("nick").getAsString());
        assertNotNull(cache.getAsString("token"));
        assertTrue(cache.getAsString("qiniuImgtoken").contains(">"));
    }

    @Test
    public void forgetResetsTheExistingUser() {
        Intent start = new Intent(app, Register1Activity.class).putExtra("type", "forget");
        // The same three steps run with type "forget"; the user cached afterwards is the existing
        // one with id 2.
        register(start, "13800000002", "newpass");
        JsonObject user = JsonParser.parseString(ACache.get(app).getAsString("userInfo")).getAsJsonObject();
        assertEquals("2", user.get("id").getAsString());
        // The new password is checked by a real login call: the body carries the SHA.shaEncrypt
        // form of the password, and blockingFirst waits for the one response, whose code must be
        // 200.
        UserBody login = new UserBody();
        login.setPhone("13800000002");
        login.setPassword(SHA.shaEncrypt("newpass"));
        assertEquals(200, RetrofitClient.getInstance(app).create(ApiService.class).login(GsonUtil.toJson(login))
                .blockingFirst().getCode());
    }

    @Test
    public void codesAreRefused() {
        Register1Activity r1 = build(Register1Activity.class, new Intent(app, Register1Activity.class).putExtra("type", "login"));
        ((CheckBox) r1.findViewById(R.id.cb_agreement)).setChecked(true);
        type(r1, R.id.phone_edit, "13900000004");
        Api.waitFor(() -> pictureCode("13900000004") != null);
        String otherPhonesCode = pictureCode("13900000004");
        // The toast is checked without a wait, so the refusal for a missing picture code happens
        // on the tap itself.
        click(r1, R.id.login_sure);
        assertEquals("请输入图片验证码", ShadowToast.getTextOfLatestToast());
        // A picture code is good only for the phone it was drawn for.
        type(r1, R.id.phone_edit, "13900000005");
        Api.waitFor(() -> pictureCode("13900000005") != null);
        type(r1, R.id.pic_edit, otherPhonesCode);
        // Register2Activity is built from the confirm intent; the picture-code error toast arrives
        // and the outbox keeps no code for 13900000005.
        build(Register2Activity.class, confirm(r1));
        Api.waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(sms("13900000005"));

        // Now the code drawn for 13900000005 is typed; this confirm gets its own intent, since the
        // first one was already taken by getNextStartedActivity.
        type(r1, R.id.pic_edit, pictureCode("13900000005"));
        Register2Activity r2 = build(Register2Activity.class, confirm(r1));
        Api.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        click(r2, R.id.login_sure);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // Types a code sure to differ from the one sent: if the outbox holds 000000 the test types
        // 000001, otherwise 000000.
        type(r2, R.id.sms_edit, sms("13900000005").equals("000000") ? "000001" : "000000");
        click(r2, R.id.login_sure);
        Api.waitFor(() -> "验证码验证失败".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null, so a refused SMS code starts no activity.
        assertNull(shadowOf(r2).getNextStartedActivity());

        // The last step needs the token of a checked phone.
        Register3Activity r3 = build(Register3Activity.class, new Intent(app, Register3Activity.class)
                .putExtra("phone", "13900000005").putExtra("sanptoken", "made-up"));
        type(r3, R.id.pass_edit, "abc123");
        type(r3, R.id.sure_edit, "abc123");
        click(r3, R.id.login_sure);
        Api.waitFor(() -> "手机号未验证请重新注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(r3).getNextStartedActivity());
    }

    @Test
    public void protocolLinkOpens() {
        Register1Activity r1 = build(Register1Activity.class, new Intent(app, Register1Activity.class).putExtra("type", "login"));
        click(r1, R.id.tv_agreement);
        SpecialInfoActivity page = build(SpecialInfoActivity.class, shadowOf(r1).getNextStartedActivity());
        // The protocol page is built from the intent Register1 started; it shows its title text,
        // and its WebView holds the protocol address.
        assertTrue(Api.texts(page).contains("用户协议"));
        assertEquals("https://www.app.example/html/protocol.html",
                shadowOf((WebView) page.findViewById(R.id.special_info_webView)).getLastLoadedUrl());
    }

    /** The three steps from Register1's intent, with the codes the stand-in keeps; returns the intent step 3 starts. */
    static Intent register(Intent start, String phone, String password) {
        Register1Activity r1 = build(Register1Activity.class, start);
        ((CheckBox) r1.findViewById(R.id.cb_agreement)).setChecked(true);
        type(r1, R.id.phone_edit, phone);
        ImageView picture = r1.findViewById(R.id.pic_code);
        // Waiting for the ImageView's drawable makes sure a code was drawn, so pictureCode(phone)
        // on the next line does not return null.
        Api.waitFor(() -> picture.getDrawable() != null);
        type(r1, R.id.pic_edit, pictureCode(phone));
        Register2Activity r2 = build(Register2Activity.class, confirm(r1));
        Api.waitFor(() -> sms(phone) != null);
        type(r2, R.id.sms_edit, sms(phone));
        click(r2, R.id.login_sure);
        // peekNextStartedActivity looks without taking the intent, so getNextStartedActivity below
        // still gets it.
        Api.waitFor(() -> shadowOf(r2).peekNextStartedActivity() != null);
        Register3Activity r3 = build(Register3Activity.class, shadowOf(r2).getNextStartedActivity());
        type(r3, R.id.pass_edit, password);
        type(r3, R.id.sure_edit, password);
        click(r3, R.id.login_sure);
        Api.waitFor(() -> shadowOf(r3).peekNextStartedActivity() != null);
        // All three screens finish once the password is set, so none of them stays behind
        // MainActivity.
        assertTrue(r1.isFinishing() && r2.isFinishing() && r3.isFinishing());
        return shadowOf(r3).getNextStartedActivity();
    }

    /** Taps "next" and the confirm dialog's sure button; returns the intent for step 2. */
    private static Intent confirm(Register1Activity r1) {
        click(r1, R.id.login_sure);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The sure button of the dialog closes it and starts step 2.
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent, so a later call to confirm on the same screen
        // returns the intent of its own tap.
        return shadowOf(r1).getNextStartedActivity();
    }

    /** The picture code the stand-in drew for a phone. */
    static String pictureCode(String phone) {
        Store store = Api.server().store;
        // Null means no code was drawn for that phone yet.
        synchronized (store) {
            return store.pngCodeByPhone.get(phone);
        }
    }

    static String sms(String phone) {
        Store store = Api.server().store;
        synchronized (store) {
            // Null until an SMS code was sent to the phone, which is why register and
            // codesAreRefused wait on it.
            return store.smsOutbox.get(phone);
        }
    }

    static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start and resume until it is visible, so
        // its views are laid out before the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        Api.click(activity.findViewById(id));
    }
}
