/*
 * Static holder for the context that Omega.init passes in, plus a pass-through to Apollo toggles;
 * getContext returns null until init runs.
 */
package com.didichuxing.omega.sdk.common.utils;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Omega's shared helpers: its remote switches (Apollo toggles) and the app context it was given.
 */
public final class CommonUtil {

    private static volatile Context context;

    private CommonUtil() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Whether the Omega switch of that name is on; off when Apollo does not know it.
     */
    public static boolean allow(String toggleName) {
        // The answer is read from Apollo on every call; nothing is cached here.
        return Apollo.getToggle(toggleName).allow();
    }
}
