/*
 * Writes the SDK's messages to Android's log under one tag. It checks the enabled switch on every
 * call, so logging can be turned off or on at run time.
 */
package com.didichuxing.bigdata.dp.locsdk.common.log

import android.util.Log

/**
 * The location SDK's own log, under one tag; off with [enabled] = false.
 */
object LogHelper {

    const val TAG = "DIDI_LOC_SDK"

    @JvmStatic
    var enabled = true

    @JvmStatic
    fun log(msg: String?) {
        // A null message becomes the text null because Log needs a non-null message. log and info
        // both write at info level.
        if (enabled) Log.i(TAG, msg ?: "null")
    }

    @JvmStatic
    fun info(msg: String?) {
        if (enabled) Log.i(TAG, msg ?: "null")
    }

    @JvmStatic
    fun debug(msg: String?) {
        if (enabled) Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun logException(t: Throwable?) {
        if (enabled) Log.e(TAG, "exception", t)
    }
}
