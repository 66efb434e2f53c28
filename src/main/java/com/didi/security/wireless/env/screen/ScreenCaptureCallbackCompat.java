/*
 * Casts a plain Object to Activity.ScreenCaptureCallback in one static place; the class holds no
 * state and cannot be instantiated usefully.
 */
package com.didi.security.wireless.env.screen;

import android.app.Activity;

public final class ScreenCaptureCallbackCompat {
    /**
     * Unchecked cast: throws ClassCastException unless the object implements
     * ScreenCaptureCallback.
     */
    public static Activity.ScreenCaptureCallback asScreenCaptureCallback(Object callback) {
        return (Activity.ScreenCaptureCallback) callback;
    }
}
