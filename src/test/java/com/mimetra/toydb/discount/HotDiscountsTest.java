/*
 * Opens HotDiscountsActivity for toy t03 as user 1 after putting one comment by user 3 into the
 * store. The test then zans that comment, replies to it and adds a comment of its own, checking
 * toasts, the list and the rows that Tables.rows reads. The comment is added before the screen is
 * built so it arrives with the first load, and the list then holds only that comment.
 */
package com.mimetra.toydb.discount;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mimetra.toydb.Api;
import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.HotDiscountsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot comments of a toy, as the toy screen opens them: the list, zan, reply and comment. */
@RunWith(RobolectricTestRunner.class)
public class HotDiscountsTest {

    @Test
    public void listsZansRepliesAndComments() {
        synchronized (Api.server().store) {
            // The store is locked while the row is added, as every write to it in these tests is.
            Api.server().store.table("comments").add(JsonParser.parseString("{id:'790',user:'3',type:'toy',target:'t03',"
                    + "content:'这款值得买',time:1719000000000,replies:[]}").getAsJsonObject());
        }
        Api.login(RuntimeEnvironment.getApplication(), "1");
        HotDiscountsActivity hot = Robolectric.buildActivity(HotDiscountsActivity.class,
                new Intent().putExtra("toyid", "t03").putExtra("title", "遥控兰博基尼")).setup().get();
        ViewGroup list = hot.findViewById(R.id.listView);
        Api.waitFor(() -> list.getChildCount() == 1);
        assertTrue(Api.texts(list).contains("这款值得买"));

        list.getChildAt(0).findViewById(R.id.expandable_group_zanClick).performClick();
        Api.waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.expandable_group_zanCount)).getText().toString().equals("1"));
        // The zan row names user 1, type comment and id 790.
        assertTrue(Tables.rows("zans").contains("\"user\":\"1\",\"type\":\"comment\",\"id\":\"790\""));

        EditText edit = hot.findViewById(R.id.hot_discuss_editText);
        View send = hot.findViewById(R.id.hot_discuss_send);
        list.getChildAt(0).findViewById(R.id.expandable_group_reply).performClick();
        edit.setText("同意");
        send.performClick();
        Api.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reply goes to the comment's author.
        assertTrue(Tables.rows("comments").contains("\"user\":\"1\",\"touser\":\"3\",\"content\":\"同意\""));
        Api.waitFor(() -> Api.texts(list).contains("同意"));

        // This button switches the field from the reply back to a new comment on the toy.
        hot.findViewById(R.id.hot_discuss_button).performClick();
        // Lets the send button take the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        edit.setText("我也来一条");
        send.performClick();
        Api.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Tables.rows("comments").contains("\"user\":\"1\",\"type\":\"toy\",\"target\":\"t03\""));
        // The new comment shows in row 0, ahead of comment 790.
        Api.waitFor(() -> Api.texts(list.getChildAt(0)).contains("我也来一条"));
    }
}
