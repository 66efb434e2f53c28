package com.didi.sdk.business.api;

/**
 * Named key-value storages as the preference helpers use them: a Storage is a {@link StoreApi.Store}
 * that also answers containsKey.
 */
public final class StorageApi {
    private StorageApi() {
    }

    public interface Storage extends StoreApi.Store {
        boolean containsKey(String key);
    }
}
