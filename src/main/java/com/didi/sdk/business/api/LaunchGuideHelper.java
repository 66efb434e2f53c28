/*
 * Keeps one flag, finished, in the private preferences file launch_guide. isGuideFinished reads it
 * with false as the default, and showGuide writes it.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Whether the driver has been through the first-launch guide. The guide of this app version has
 * no pages: showing it marks it finished and closes the calling screen.
 */
public final class LaunchGuideHelper {
    private static final String PREFS = "launch_guide";
    private static final String KEY_FINISHED = "finished";
    private static final LaunchGuideHelper INSTANCE = new LaunchGuideHelper();

    private LaunchGuideHelper() {
    }

    public static LaunchGuideHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return DriverApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isGuideFinished() {
        return prefs().getBoolean(KEY_FINISHED, false);
    }

    public void showGuide(boolean force, Activity activity) {
        // Written as true whatever force is. apply saves in the background, but isGuideFinished
        // sees true at once.
        prefs().edit().putBoolean(KEY_FINISHED, true).apply();
    }
}
