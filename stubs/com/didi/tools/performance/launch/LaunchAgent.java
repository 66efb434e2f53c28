/*
 * Stand-in for the maker's launch performance agent (not to be had here): it notes when each
 * activity's onCreate begins and, when the activity is destroyed, logs how long it lived.
 */
package com.didi.tools.performance.launch;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class LaunchAgent {
    private static final String TAG = "LaunchAgent";
    private static final Map<String, Long> created = new HashMap<>();

    private LaunchAgent() {
    }

    public static synchronized void onActivityCreateBefore(String activityName) {
        created.put(activityName, SystemClock.elapsedRealtime());
    }

    public static synchronized void onActivityDestroyAfter(String activityName) {
        Long start = created.remove(activityName);
        if (start != null) {
            Log.i(TAG, activityName + " lived " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
