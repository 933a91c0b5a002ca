package com.mimetra.toydb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mimetra.toydb.utils.ACache;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the API stand-in started in this JVM for each test (the app reads its URL from the setting
 * toydb.baseUrl), a wait that idles the main looper while the network answers, a logged-in user
 * cached the way the app caches one, and the texts a screen shows.
 */
public final class Api {
    private static ApiServer server;
    private static Application app;

    private Api() {
    }

    /**
     * The stand-in of the running test: each test (each has its own Application) gets a fresh one
     * from the seed data, so tests don't see each other's changes.
     */
    public static synchronized ApiServer server() {
        Application current = RuntimeEnvironment.getApplication();
        if (server == null || app != current) {
            // An earlier test's stand-in keeps running, so a request that test left in flight is
            // still answered rather than failing in this one.
            server = new ApiServer();
            app = current;
            resetStaticState();
            try {
                System.setProperty("toydb.baseUrl", server.start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * What outlives a test in static fields: ButterKnife's tap guard (raised again by a task that a
     * test may end before) and FileProvider's roots (found in the first test's storage folder);
     * and the shared folders laid under the storage root, as on a phone.
     */
    private static void resetStaticState() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** A tap: ButterKnife takes one only after the main looper ran since the last. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            main.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            pause(20);
        }
    }

    /** Lets real time pass (the app's double-tap guards read the wall clock). */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Caches a session for the given seed user the way a login does, and returns the token. */
    public static String login(Context context, String userId) {
        ApiServer s = server();
        String token;
        synchronized (s.store) {
            token = s.store.newToken(userId);
        }
        JsonObject user = s.store.users.get(userId);
        ACache cache = ACache.get(context);
        cache.put("token", token);
        cache.put("userInfo", user.toString());
        cache.put("isFirstApp", "false");
        return token;
    }

    /** Every text shown in the activity's window, one string. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every text shown under the view, one string. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
