/*
 * Answers get by asking KvStoreManager, which makes a store on the first request for a name and
 * returns that same store for the name afterwards.
 */
package com.didi.sdk.business.api;

/**
 * Finds the app's named key-value storages (KvStoreManager's stores).
 */
public final class KVStorageServiceLocator implements KVStorageServiceProvider {
    private static final KVStorageServiceLocator INSTANCE = new KVStorageServiceLocator();

    private KVStorageServiceLocator() {
    }

    public static KVStorageServiceLocator getInstance() {
        return INSTANCE;
    }

    @Override
    public Storage get(String name) {
        return KvStoreManager.getInstance().getStore(name);
    }
}
