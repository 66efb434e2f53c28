/*
 * Holds at most one pending intent under the instance lock: route stores it, getPending reads it
 * and clear drops it.
 */
package com.peltelin.driver.sdk.util;

import android.content.Intent;

/**
 * Holds the intent that started the app (a deep link or push), to be opened once the app is up.
 */
public final class IntentRouter {
    private static final IntentRouter INSTANCE = new IntentRouter();

    private Intent pending;

    private IntentRouter() {
    }

    public static IntentRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void route(Intent intent) {
        // A later intent replaces an earlier one not yet taken.
        pending = intent;
    }

    /**
     * Reading does not clear it; until clear() is called it stays pending.
     */
    public synchronized Intent getPending() {
        return pending;
    }

    public synchronized void clear() {
        pending = null;
    }
}
