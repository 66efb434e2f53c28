/*
 * Opens a private SharedPreferences file by name, using the context that NetSpiDepsApi holds.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.foundation.net.NetSpiDepsApi;

/**
 * Named key-value stores of the app, kept in SharedPreferences of the app's context.
 */
public final class KvStorage {

    private static final KvStorage INSTANCE = new KvStorage();

    public static KvStorage getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreference(String name) {
        Context context = NetSpiDepsApi.getAppContext();
        // Null while NetSpiDepsApi has no context, so callers must check the result.
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
