/*
 * Exercises LoginActivity against the server from Api.server(). With a wrong password the screen
 * stays open, shows an error toast and hides the loading view. With the right password it starts
 * MainActivity and caches user 3 together with a token the server accepts. The WeChat test first
 * shows that the button only toasts when WeChat is missing. It then replays WeChat's auth answer
 * through the SDK channel and WXEntryActivity: the first code leads to registration, and after the
 * cache is cleared the same code logs straight into the account just registered.
 */
package com.mimetra.toydb.account;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonParser;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.LoginActivity;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.activity.register.Register1Activity;
import com.mimetra.toydb.api.ApiService;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.model.person.bean.PersonInfoBody;
import com.mimetra.toydb.model.person.bean.PersonInfoResult;
import com.mimetra.toydb.utils.ACache;
import com.mimetra.toydb.utils.GsonUtil;
import com.mimetra.toydb.utils.MySingle;
import com.mimetra.toydb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.mimetra.toydb.account.RegisterTest.build;
import static com.mimetra.toydb.account.RegisterTest.click;
import static com.mimetra.toydb.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login with phone and password (seed users' password is "123456"), and login with WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;

    @Before
    public void setUp() {
        Api.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void passwordLoginOpensMainAndAWrongOneStays() {
        LoginActivity login = build(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.phone_edit, "13800000003");
        type(login, R.id.pass_edit, "654321");
        click(login, R.id.login_btn);
        // The test waits on the failure toast rather than on a started activity, since a failed
        // login starts nothing.
        Api.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Null here shows the failed attempt started no screen, so the intent checked below can
        // only come from the second attempt.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The loading view is back to GONE once the error has been handled.
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());

        // Only the password is typed again; the phone field keeps 13800000003, which belongs to
        // the user with id 3.
        type(login, R.id.pass_edit, "123456");
        click(login, R.id.login_btn);
        Api.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login screen closes itself after starting the main screen.
        assertTrue(login.isFinishing());
        ACache cache = ACache.get(app);
        // The cached userInfo is the server's JSON for the account; its id field shows which seed
        // user logged in.
        assertEquals("3", JsonParser.parseString(cache.getAsString("userInfo")).getAsJsonObject().get("id").getAsString());
        // The cached token is the session: the server answers with this user.
        PersonInfoResult me = RetrofitClient.getInstance(app).create(ApiService.class)
                .postPersonInfo(GsonUtil.toJson(new PersonInfoBody(cache.getAsString("token"), ""))).blockingFirst();
        // blockingFirst blocks the test thread until the request answers, so no looper idling is
        // needed here.
        assertEquals("遥控车达人", me.getDate().getUserinfo().getNick());
    }

    @Test
    public void weChatLoginRegistersAnUnboundIdThenLogsIn() {
        LoginActivity login = build(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.login_weChat);
        // Robolectric has no WeChat installed.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Without WeChat the login screen finishes after the toast, so new screens are built for
        // the WeChat answers below.
        assertTrue(login.isFinishing());

        // wxcode-7 belongs to no account yet, so the answer sends the user on to registration.
        Intent toLogin = fromWeChat("wxcode-7");
        LoginActivity withCode = build(LoginActivity.class, toLogin);
        Api.waitFor(() -> shadowOf(withCode).peekNextStartedActivity() != null);
        Intent toRegister = shadowOf(withCode).getNextStartedActivity();
        assertEquals(Register1Activity.class.getName(), toRegister.getComponent().getClassName());
        // The sanpweixinID extra carries wx-wxcode-7, the id the server paired with this code.
        assertEquals("wx-wxcode-7", toRegister.getStringExtra("sanpweixinID"));
        // Registering with a new phone creates an account for the WeChat id and caches it. Its id
        // is kept so the second login can be compared with it.
        RegisterTest.register(toRegister, "13900000003", "wx1234");
        String id = JsonParser.parseString(ACache.get(app).getAsString("userInfo")).getAsJsonObject().get("id").getAsString();

        // Clearing the cache drops the session, so the next login can only come from the WeChat
        // code.
        ACache.get(app).clear();
        // The same code now maps to an account, so this time the answer opens MainActivity
        // directly and caches that same account.
        LoginActivity again = build(LoginActivity.class, fromWeChat("wxcode-7"));
        Api.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, JsonParser.parseString(ACache.get(app).getAsString("userInfo")).getAsJsonObject().get("id").getAsString());
    }

    /**
     * WeChat's answer to an auth request: the SDK's own channel sends a SendAuth.Resp to the app's
     * WXEntryActivity, which hands the code on to LoginActivity; returns that intent.
     */
    private Intent fromWeChat(String code) {
        // Set by the WeChat button when WeChat is installed.
        MySingle.getApplication().setWXLogin(true);
        // errCode 0 is the SDK's success code; code is what the app passes on to LoginActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // MMessageActV2.send starts an activity in the targetPkgName package. Under Robolectric
        // that start is only recorded, so the intent is taken back from the shadow application
        // below.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=wx";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Building WXEntryActivity with that intent lets the app's own handler read the response.
        // It finishes at once and passes the code on by starting LoginActivity.
        WXEntryActivity entry = build(WXEntryActivity.class, answer);
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }
}
