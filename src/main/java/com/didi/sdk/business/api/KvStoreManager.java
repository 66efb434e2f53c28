/*
 * Caches one KvStore per name: getStore makes a store the first time a name is asked for and
 * returns that same object afterwards. Stores are never removed.
 */
package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's named key-value stores, one KvStore a name.
 */
public final class KvStoreManager {
    private static final KvStoreManager INSTANCE = new KvStoreManager();

    private final Map<String, KvStore> stores = new HashMap<>();

    private KvStoreManager() {
    }

    public static KvStoreManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because HashMap isn't thread-safe, and two threads asking for one name must not
     * make two stores.
     */
    public synchronized KvStore getStore(String name) {
        KvStore store = stores.get(name);
        if (store == null) {
            store = new KvStore(ContextProviderService.getInstance().getAppContext(), name);
            stores.put(name, store);
        }
        return store;
    }
}
