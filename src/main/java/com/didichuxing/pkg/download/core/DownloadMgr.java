/*
 * Static holder for one context. The field is read from ApiAppHolder once, when the class
 * initializes, and getContext returns that same object afterwards, including null if no context
 * was set by then.
 */
package com.didichuxing.pkg.download.core;

import android.content.Context;

import com.didi.sdk.business.api.ApiAppHolder;

/**
 * The offline package download module's manager, with what its files read: the context it works
 * in, the application's (its package caches and stores live under it).
 */
public final class DownloadMgr {
    /** The application's context, taken when the module is first used. */
    public static final Context context = ApiAppHolder.getContext();

    private DownloadMgr() {
    }

    public static Context getContext() {
        return context;
    }
}
