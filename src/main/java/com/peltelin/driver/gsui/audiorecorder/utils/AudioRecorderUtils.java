/*
 * Offers static helpers for the recorder: joining log text into one line for DriverLogger, and
 * registering broadcast receivers on the application context.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.DriverLogger;

/**
 * The audio recorder's helpers: its log lines and the system broadcasts it listens to.
 */
public final class AudioRecorderUtils {
    private AudioRecorderUtils() {
    }

    public static void log(String tag, String... parts) {
        // The parts are joined with no separator, so log("A -> ", "x", "y") logs "A -> xy". With
        // no parts, only the tag is logged.
        StringBuilder line = new StringBuilder(tag);
        for (String part : parts) {
            line.append(part);
        }
        DriverLogger.getInstance().info(line.toString());
    }

    /** Registers for a system broadcast (such as the phone state), which comes from outside the app. */
    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 the receiver is registered with the exported flag, so broadcasts from
        // outside the app still reach it. Older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            DriverApplication.getInstance().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            // Registering on the application context ties the receiver to the process, not to a
            // screen, so it stays until it is unregistered.
            DriverApplication.getInstance().registerReceiver(receiver, filter);
        }
    }
}
