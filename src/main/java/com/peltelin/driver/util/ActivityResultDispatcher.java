/*
 * Keeps a static map from request code to handler under the class lock. register fills the map,
 * and dispatch looks up a result's code and calls the handler found.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Hands an activity result to the handler registered for its request code.
 */
public final class ActivityResultDispatcher {
    public interface Handler {
        void onActivityResult(Activity activity, int resultCode, Intent data);
    }

    private static final SparseArray<Handler> handlers = new SparseArray<>();

    private ActivityResultDispatcher() {
    }

    public static synchronized void register(int requestCode, Handler handler) {
        // A second handler for the same code replaces the first; entries are never removed.
        handlers.put(requestCode, handler);
    }

    public static void dispatch(Activity activity, int requestCode, int resultCode, Intent data) {
        Handler handler;
        // Only the lookup holds the lock; the handler runs after it is released.
        synchronized (ActivityResultDispatcher.class) {
            handler = handlers.get(requestCode);
        }
        // A request code with no handler is ignored.
        if (handler != null) {
            handler.onActivityResult(activity, resultCode, data);
        }
    }
}
