/*
 * Routes push logging to Logger2. logError joins tag and message with no separator, while logInfo
 * passes them as separate arguments.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.Logger2

/**
 * What the push center takes from the app: here its log.
 */
object SpiDepsApi {

    @JvmStatic
    fun logError(tag: String, msg: String) {
        Logger2.getInstance().error("$tag$msg")
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        Logger2.getInstance().info(tag, msg)
    }
}
