/*
 * An empty singleton: getInstance always returns the same object, and the class has no members
 * beyond it.
 */
package com.didi.sdk.business.api;

/**
 * The app's key-value storage, for the mode settings pages. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class KVStorageService {
    private static final KVStorageService INSTANCE = new KVStorageService();

    private KVStorageService() {
    }

    public static KVStorageService getInstance() {
        return INSTANCE;
    }
}
