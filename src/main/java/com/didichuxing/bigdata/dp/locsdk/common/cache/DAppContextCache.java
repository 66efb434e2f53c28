/*
 * One eagerly made instance, reached only through INSTANCE, hands out the application context. It
 * asks AppProvider on every call and holds no context itself.
 */
package com.didichuxing.bigdata.dp.locsdk.common.cache;

import android.content.Context;

import appcore.AppProvider;

/**
 * The application context that the location SDK's background work uses.
 */
public final class DAppContextCache {
    public static final DAppContextCache INSTANCE = new DAppContextCache();

    private DAppContextCache() {
    }

    /** The running application, or null before it starts. */
    public Context getAppContext() {
        return AppProvider.getApplication();
    }
}
