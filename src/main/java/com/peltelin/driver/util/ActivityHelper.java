/*
 * Static helpers for Activity and app state: telling whether an Activity is gone, pinning a
 * Resources font scale to 1, and asking ActivityManager whether the app process is in the
 * foreground or a named Activity class is on top. The two ActivityManager checks take the
 * application context from DriverApplication's instance, so that instance must already exist.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.sdk.DriverApplication;

import java.util.List;

public final class ActivityHelper {
    /**
     * A null activity counts as finished, so callers can bail out with one check before touching
     * UI.
     */
    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Writes fontScale 1.0 into the given Resources' own configuration, so sp-sized text stops
     * following the system font setting; any exception is swallowed and the same object comes
     * back, null included.
     */
    public static Resources resetFontScale(Resources res) {
        if (res != null) {
            try {
                Configuration config = res.getConfiguration();
                if (config != null) {
                    // Skipped when the scale is already 1.0, so no needless configuration update
                    // is pushed.
                    if (config.fontScale != 1.0f) {
                        config.fontScale = 1.0f;
                        res.updateConfiguration(config, res.getDisplayMetrics());
                    }
                }
            } catch (Exception exception) {
            }
        }
        return res;
    }

    public static boolean isAppInForeground() {
        boolean isForeground = false;
        Context context = DriverApplication.getInstance().getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
            if (appProcessInfos == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                // Only the process whose name equals the package name counts, so a secondary
                // process in the foreground does not make this true.
                if (appProcess.processName.equals(packageName) && appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isForeground = true;
                    break;
                }
            }
        }

        return isForeground;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isActivityVisible(@NonNull String activityClsName) {
        if (TextUtils.isEmpty(activityClsName)) {
            return false;
        }

        Context context = DriverApplication.getInstance().getApplicationContext();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String frontClsName = null;
        try {
            if (mActivityManager != null) {
                // An empty task list makes get(0) throw; the catch turns that into false.
                frontClsName = mActivityManager.getRunningTasks(1).get(0).topActivity.getClassName();
            }
            return activityClsName.equals(frontClsName);
        } catch (Exception e) {
            Logger2.l().d("isActivityVisible exception");
        }
        return false;
    }
}
