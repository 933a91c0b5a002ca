package com.mimetra.toydb.toy;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.mimetra.toydb.Api;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Steps the toy tests share. */
final class Screens {
    private Screens() {
    }

    /**
     * ButterKnife takes taps only while its static flag is up; a tap drops it until a posted task
     * raises it again. A test that ends before that task runs leaves it down for the next test.
     */
    static void rearmTaps() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list with the given id once it holds count rows, laid out. */
    static RecyclerView loaded(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        Api.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        idle();
        return list;
    }
}
