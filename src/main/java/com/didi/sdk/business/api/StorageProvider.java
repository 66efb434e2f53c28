package com.didi.sdk.business.api;

/**
 * Hands out the named storages: each is the SharedPreferences store of that name that
 * {@link StoreFactory} keeps.
 */
public final class StorageProvider {
    private static final StorageProvider INSTANCE = new StorageProvider();

    private StorageProvider() {
    }

    public static StorageProvider getInstance() {
        return INSTANCE;
    }

    public StorageApi.Storage getStorage(String name) {
        return (StorageApi.Storage) StoreFactory.getInstance().getStore(name);
    }
}
