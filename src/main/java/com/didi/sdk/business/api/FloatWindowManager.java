/*
 * Keeps the floating window switch as one boolean in the private preferences file PREFS. isEnabled
 * reads it, false until something is stored, and enable and disable write it.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The driver's switch for the floating assistant window (kept in preferences). It turns on only
 * with the overlay permission; without it the system's overlay page opens and the switch stays off.
 */
public final class FloatWindowManager {
    static final String PREFS = "float_window";
    static final String KEY_ENABLED = "enabled";
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public interface Callback {
        void onResult(boolean enabled);
    }

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    /**
     * Stores the permission result itself, so a missing permission stores false. Nothing here
     * checks again when the driver comes back from the overlay page, so enable must run again to
     * store true.
     */
    public void enable(Callback callback) {
        boolean granted = PermissionService.getInstance().hasFloatWindowPermission();
        if (!granted) {
            PermissionService.getInstance().requestFloatWindowPermission();
        }
        // apply saves in the background, but isEnabled reads the new value at once from the
        // preferences' memory copy.
        prefs().edit().putBoolean(KEY_ENABLED, granted).apply();
        if (callback != null) {
            callback.onResult(granted);
        }
    }

    public void disable() {
        prefs().edit().putBoolean(KEY_ENABLED, false).apply();
    }

    private static android.content.SharedPreferences prefs() {
        return DriverApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
