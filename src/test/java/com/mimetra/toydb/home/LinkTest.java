package com.mimetra.toydb.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.DetailInfoActivity;
import com.mimetra.toydb.activity.LoginActivity;
import com.mimetra.toydb.activity.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links toydb://open?type=..&id=.. open their screen (SchemeActivity), or the login without a token. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    /**
     * SchemeActivity must finish itself during setup, so it works only as a router. The intent it
     * started is taken off the shadow's queue, so each call sees only its own link's result.
     */
    private static Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity scheme = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
        assertTrue(scheme.isFinishing());
        return shadowOf(scheme).getNextStartedActivity();
    }

    @Test
    public void linkOpensItsScreenOrTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Before Api.login has run, the toy link leads to LoginActivity instead of the toy screen.
        assertEquals(LoginActivity.class.getName(), follow("toydb://open?type=toy&id=t01").getComponent().getClassName());

        Api.login(app, "1");
        // Each row holds a type, an id and the expected short class name; the name is relative to
        // the package, hence its leading dot.
        String[][] links = {{"toy", "t01", ".activity.ToyInfoActivity"}, {"promotion", "301", ".activity.DiscountsInfoActivity"},
                {"video", "v01", ".activity.VideoActivity"}};
        for (String[] link : links) {
            Intent next = follow("toydb://open?type=" + link[0] + "&id=" + link[1]);
            // Joining class and id into one string, for example ".activity.ToyInfoActivity t01",
            // shows both in a single failure message.
            assertEquals(link[2] + " " + link[1], next.getComponent().getShortClassName() + " " + next.getStringExtra("id"));
        }
        // The article screen shows the linked article.
        Intent article = follow("toydb://open?type=information&id=203");
        // The intent SchemeActivity produced is passed straight to DetailInfoActivity, so the id
        // extra it carries is what that screen loads.
        DetailInfoActivity a = Robolectric.buildActivity(DetailInfoActivity.class, article).setup().get();
        TextView title = a.findViewById(R.id.detail_info_title);
        // The title is filled in after setup has returned, so the test waits for it instead of
        // asserting at once.
        Api.waitFor(() -> title.getText().toString().startsWith("手办保养指南"));
    }
}
