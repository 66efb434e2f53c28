package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named key-value store of the app, in SharedPreferences.
 */
public final class KvStore implements KVStorageServiceProvider.Storage {
    private final SharedPreferences prefs;

    KvStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Sets the key back to the given value. */
    public void resetLong(String key, long value) {
        putLong(key, value);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
