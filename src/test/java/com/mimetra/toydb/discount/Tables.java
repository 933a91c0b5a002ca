package com.mimetra.toydb.discount;

import com.mimetra.toydb.Api;

/** What the stand-in holds, as text. */
final class Tables {
    /** The stand-in's rows of a table, as text. */
    static String rows(String name) {
        synchronized (Api.server().store) {
            return Api.server().store.table(name).toString();
        }
    }
}
