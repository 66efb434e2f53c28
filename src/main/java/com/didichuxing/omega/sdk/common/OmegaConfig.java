/*
 * Holds Omega's settings as public static fields that Omega and Tracker read; DEBUG_MODEL makes
 * Tracker log each queued event's JSON.
 */
package com.didichuxing.omega.sdk.common;

/**
 * Omega's settings, set by the app before and at init.
 */
public class OmegaConfig {

    public static final String SDK_VERSION = "3.0.0";

    public static boolean DEBUG_MODEL = false;

    public static String CHANNEL = "";

    public static String OMEGA_OAID = "";

    public static String UPLOAD_HOST = "";

    public static int EVENT_SEND_QUEUE_MAX_NUMBER = 100;

    /**
     * 30 * 1000L milliseconds is 30 seconds.
     */
    public static long SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL = 30 * 1000L;

    public static boolean isDebugModel() {
        return DEBUG_MODEL;
    }

    /**
     * Told the device's OAID once it is known.
     */
    public interface IOaidObserver {
        void oaidSuccess(String oaid);
    }
}
