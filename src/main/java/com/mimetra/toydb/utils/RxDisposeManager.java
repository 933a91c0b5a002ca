package com.mimetra.toydb.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RxDisposeManager {
    /**
     * The one instance, made on the first get().
     */
    private static RxDisposeManager instances = null;

    private final Map<String, CompositeDisposable> disposables = new HashMap<>();

    public static synchronized RxDisposeManager get() {
        if (instances == null) {
            instances = new RxDisposeManager();
        }
        return instances;
    }

    /**
     * Keeps a subscription under a tag until that tag is cancelled.
     */
    public synchronized void add(String tag, Disposable disposable) {
        CompositeDisposable group = disposables.get(tag);
        if (group == null) {
            group = new CompositeDisposable();
            disposables.put(tag, group);
        }
        group.add(disposable);
    }

    /**
     * Disposes every subscription kept under the tag.
     */
    public synchronized void cancel(String tag) {
        CompositeDisposable group = disposables.remove(tag);
        if (group != null) {
            group.dispose();
        }
    }
}
