/*
 * Declares only the listener type that hears when a safety dialog shows or hides.
 */
package com.didi.sdk.business.core.safety.api;

/**
 * The safety business's service: who hears whether one of its dialogs is showing
 * (DialogStateManager tells its listeners).
 */
public interface SafetyBusinessServiceProvider {

    interface DialogStateListener {
        void onDialogStateChanged(boolean isShowing);
    }
}
