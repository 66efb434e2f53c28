/*
 * Resets stored SDK configuration when the app keeps dying soon after start. The counter lives in
 * its own private preferences file, opened in the constructor. recover clears the wsg_conf entry
 * of the wsgsdk preferences, deletes the downgrade toggle file and the counter, and runs at most
 * once per process because recovered is static.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class CrashRecovery {

    public final String prefsName = "wsg_crash_recovery";
    public final String crashTimesKey = "wsg_crash_times";
    public SharedPreferences prefs = null;
    public static volatile boolean recovered = false;
    public Context context;

    public CrashRecovery(Context context) {
        this.context = context;
        prefs = openPrefs(context, prefsName);
    }

    public static SharedPreferences getPrefs(CrashRecovery recovery) {
        return recovery.prefs;
    }

    public void recover() {
        if (recovered) {
            return;
        }
        clearSdkConfig(context);
        DowngradeApolloHelper.deleteConfig(context);
        if (prefs != null) {
            prefs.edit().remove(crashTimesKey).commit();
        }
        recovered = true;
    }

    // Counts startups that did not survive 5 seconds; after 5 of them the stored config is reset
    public void countCrash() {
        if (prefs == null) {
            return;
        }
        int times = prefs.getInt(crashTimesKey, 0);
        // Starting from 0, five short launches store 1 to 5; the sixth sees 5 and recovers, then
        // reports crash_times 5 after a further 5000 ms.
        if (times >= 5) {
            recover();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("crash_times", times);
                    Omega.trackEvent("tech_wsg_crash_recovery", data);
                }
            }, 5000);
            return;
        }
        // commit writes synchronously, so the raised count is on disk even if the process dies
        // within the next five seconds.
        prefs.edit().putInt(crashTimesKey, times+1).commit();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs only if the process is still alive after 5000 ms, marking this launch as
                // survived by dropping the counter back to absent, read as 0.
                getPrefs(CrashRecovery.this).edit().remove(crashTimesKey).commit();
            }
        }, 5 * 1000);
    }

    public final void clearSdkConfig(Context context) {
        SharedPreferences prefs = openPrefs(context, "wsgsdk");
        if (prefs != null) {
            prefs.edit().remove("wsg_conf").commit();
        }
    }

    public final SharedPreferences openPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


}
