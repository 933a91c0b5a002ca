package com.mimetra.toydb.toy;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps the toy tests share. */
final class Screens {
    private Screens() {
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

    /** How many rows of a stand-in table hold the given keys and values; "*" matches any row text. */
    static long rows(String table, String... keyValues) {
        synchronized (Api.server().store) {
            List<JsonObject> rows = Api.server().store.table(table);
            return rows.stream().filter(r -> has(r, keyValues)).count();
        }
    }

    private static boolean has(JsonObject row, String[] keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = keyValues[i];
            boolean match = "*".equals(key) ? row.toString().contains(keyValues[i + 1])
                    : row.has(key) && keyValues[i + 1].equals(row.get(key).getAsString());
            if (!match) {
                return false;
            }
        }
        return true;
    }
}
