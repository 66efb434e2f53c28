/*
 * Declares the one callback that makes a toast, so a caller can supply how text, icon and duration
 * are shown.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * How the app's toasts are made.
 */
public interface ToastApi {

    /** Shows one toast: its text, its icon (a drawable id, -1 or null for none) and its duration. */
    interface ToastFactory {
        void show(Context context, String msg, Integer iconResId, int duration);
    }
}
