/*
 * Static helpers about the host app: the request-interval constant and a package-name test.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

/**
 * Values about the app that hosts the location SDK.
 */
public class Const {

    /**
     * The shortest time between two network location requests; within it the last answer is
     * used again.
     */
    public static final long minQpsIntervalMillis = 3000L;

    /**
     * The driver app's package names hold "driver" (com.peltelin.driver).
     */
    public static boolean isDriverApp(Context context) {
        // A null context gives false. Any package whose name contains the substring anywhere
        // matches.
        return context != null && context.getPackageName().contains("driver");
    }
}
