package com.mimetra.toydb.discount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mimetra.toydb.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apistub.Store;

/** The stand-in's tables these tests change, saved before a test and put back after it. */
final class Tables {
    private static final String[] NAMES = {"promotions", "zans", "collects", "comments", "reports", "moments"};
    private final Map<String, List<JsonObject>> saved = new HashMap<>();

    Tables() {
        Store store = Api.server().store;
        synchronized (store) {
            for (String name : NAMES) {
                List<JsonObject> copy = new ArrayList<>();
                store.table(name).forEach(row -> copy.add(row.deepCopy()));
                saved.put(name, copy);
            }
        }
    }

    void restore() {
        Store store = Api.server().store;
        synchronized (store) {
            saved.forEach((name, rows) -> {
                store.table(name).clear();
                store.table(name).addAll(rows);
            });
        }
    }

    /** The stand-in's rows of a table, as text. */
    static String rows(String name) {
        synchronized (Api.server().store) {
            return Api.server().store.table(name).toString();
        }
    }

    /** Every text shown under a view. */
    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(shown(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
