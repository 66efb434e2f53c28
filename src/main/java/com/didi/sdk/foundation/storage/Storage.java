/*
 * Declares only the nested write-result callback; the interface itself has no methods to
 * implement.
 */
package com.didi.sdk.foundation.storage;

/**
 * A key-value storage of the app.
 */
public interface Storage {

    /** The result of writing a change: true when it was written. */
    interface Callback {
        void onResult(boolean success);
    }
}
