/*
 * Puts "Watermark-" before every tag, so the tag "View" logs as "Watermark-View", at debug or info
 * level.
 */
package com.didiglobal.watermark.utils

import android.util.Log

/**
 * The watermark module's log, over the platform log under one tag prefix.
 */
object Logger {
    private const val PREFIX = "Watermark-"

    fun debug(tag: String, msg: String) {
        Log.d(PREFIX + tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }
}
