package com.didi.sdk.business.api;

/**
 * Small stores of values that outlive the app's process.
 */
public interface Store {

    /** Yes/no values by key; a key never put reads false. */
    interface BooleanStore {
        boolean getBoolean(String key);

        void putBoolean(String key, boolean value);
    }
}
