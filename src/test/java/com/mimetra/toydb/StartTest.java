/*
 * Drives the app's start-up in Robolectric. It builds the activity named by the launcher intent,
 * waits until that screen starts another one, and checks which one it is, depending on what ACache
 * holds: nothing, only isFirstApp set to false, or a login made by Api.login. A logged-in run then
 * builds MainActivity and taps each bottom tab in turn. After each tap it waits for the matching
 * fragment to be shown in frame_content.
 */
package com.mimetra.toydb;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;

import com.mimetra.toydb.activity.GuideActivity;
import com.mimetra.toydb.activity.LoginActivity;
import com.mimetra.toydb.activity.MainActivity;
import com.mimetra.toydb.fragment.DiscountsFragment;
import com.mimetra.toydb.fragment.FriendsFragment;
import com.mimetra.toydb.fragment.HomepageFragment;
import com.mimetra.toydb.fragment.ToydbFragment;
import com.mimetra.toydb.fragment.VideoFragment;
import com.mimetra.toydb.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher intent opens WelcomeActivity, which leads to the guide, the login screen
 * or the main screen; the main screen's five tabs each show their fragment. With -Dtoydb.print=true
 * it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        Api.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the class of the activity that the launcher screen starts. waitFor keeps idling the
     * main looper because that start may come from a task posted to the looper rather than during
     * setup. peek leaves the intent in place, so getNextStartedActivity can still take it
     * afterwards.
     */
    private Class<?> nextAfterLaunch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        Api.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        print(welcome);
        try {
            return Class.forName(shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The launcher intent's component is taken to name an Activity subclass, which is why the cast
     * is unchecked. A class that cannot be found fails the test with an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstStartOpensTheGuide() {
        // Nothing is written to the cache before launch, so the first-start path is taken.
        assertEquals(GuideActivity.class, nextAfterLaunch());
    }

    @Test
    public void withoutTokenOpensLogin() {
        // Only the first-start flag is set and no token is cached, so the launch goes to the login
        // screen.
        ACache.get(app).put("isFirstApp", "false");
        assertEquals(LoginActivity.class, nextAfterLaunch());
    }

    @Test
    public void withTokenOpensMainAndEachTab() {
        // Api.login puts a token and isFirstApp=false in the cache, so the launch goes to the main
        // screen.
        Api.login(app, "1");
        assertEquals(MainActivity.class, nextAfterLaunch());
        // A separate MainActivity is built here; the intent the welcome screen started is only
        // checked, never run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs and fragments are paired by index: tapping btn_discounts must show
        // DiscountsFragment, and so on.
        int[] tabs = {R.id.btn_discounts, R.id.btn_toyDB, R.id.btn_video, R.id.btn_friends, R.id.btn_homepage};
        Class<?>[] fragments = {DiscountsFragment.class, ToydbFragment.class, VideoFragment.class,
                FriendsFragment.class, HomepageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Taps closer than 500 ms apart are taken as one.
            Api.pause(550);
            // performClick is called directly rather than through Api.click, so only the waitFor
            // below idles the looper.
            main.findViewById(tabs[i]).performClick();
            Class<?> expected = fragments[i];
            // expected is copied into a local because the lambda may only capture effectively
            // final values, and i is not one. isVisible is needed as well as the class check, in
            // case tabs hide and show fragments instead of replacing them.
            Api.waitFor(() -> {
                Fragment shown = main.getFragmentManager().findFragmentById(R.id.frame_content);
                return shown != null && shown.getClass() == expected && shown.isVisible();
            });
            print(main);
        }
    }

    private static void print(Activity activity) {
        // Boolean.getBoolean reads a system property, so printing stays off unless the test JVM
        // gets -Dtoydb.print=true.
        if (Boolean.getBoolean("toydb.print")) {
            System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + Api.texts(activity));
        }
    }
}
