/*
 * A named store whose reads and writes are those of DelegatingKeyValueStore; KvStoreManager makes
 * one per name through the package-private constructor.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import storage.DelegatingKeyValueStore;

/**
 * One named key-value store of the app: the storage.DelegatingKeyValueStore of that
 * name (the app's SharedPreferences file of the name).
 */
public final class KvStore extends DelegatingKeyValueStore implements KVStorageServiceProvider.Storage {

    KvStore(Context context, String name) {
        super(name);
    }

    /** Sets the key back to the given value. */
    public void resetLong(String key, long value) {
        putLong(key, value);
    }
}
