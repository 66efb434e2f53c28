/*
 * A single, lazily created DelegatingKeyValueStore. getInstance uses double-checked locking on the
 * class, so at most one instance is ever built.
 */
package com.sdk.poibase.store;

import android.content.Context;

import storage.DelegatingKeyValueStore;

/**
 * The POI library's key-value store on the device (the address pages' saved places):
 * storage.DelegatingKeyValueStore of the name "poi_store" (the app's SharedPreferences
 * file of that name), one for the app.
 */
public final class PoiStore extends DelegatingKeyValueStore {

    /**
     * volatile, so a thread that sees a non-null instance also sees it fully constructed.
     */
    private static volatile PoiStore instance;

    private PoiStore() {
        super("poi_store");
    }

    public static PoiStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PoiStore.class) {
                // Checked again inside the lock, because another thread may have created the store
                // while this one waited.
                if (instance == null) {
                    instance = new PoiStore();
                }
            }
        }
        return instance;
    }
}
