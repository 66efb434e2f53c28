package com.didi.sdk.business.api;

import storage.DelegatingKeyValueStore;

/**
 * Named key-value stores of the app: the storage.DelegatingKeyValueStore of that
 * name (the app's SharedPreferences file of the name), written at once.
 */
public final class PreferencesApi {
    private PreferencesApi() {
    }

    public static final class Preferences extends DelegatingKeyValueStore {

        Preferences(String name) {
            super(name);
        }
    }
}
