/*
 * Storage declares no methods, so it only marks the types that get may return.
 */
package com.didi.sdk.business.api;

/**
 * The app's named key-value storages.
 */
public interface KVStorageServiceProvider {

    /** One named storage; KvStore is the app's. */
    interface Storage {
    }

    Storage get(String name);
}
