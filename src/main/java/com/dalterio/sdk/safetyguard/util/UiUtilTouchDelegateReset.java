/*
 * Clears the parent's TouchDelegate. A view keeps only one delegate, so this removes whatever
 * delegate the parent holds, not only one set for this view.
 */
package com.dalterio.sdk.safetyguard.util;

import android.view.View;

/**
 * Gives the parent back its own touch handling.
 */
final class UiUtilTouchDelegateReset implements Runnable {
    final View view;

    UiUtilTouchDelegateReset(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        ((View) view.getParent()).setTouchDelegate(null);
    }
}
