/*
 * Prefixes each tag with ElmeNia- so the library's lines can be filtered together; each method
 * maps to one platform log level.
 */
package elmenia

import android.util.Log

/**
 * The network library's log, over the platform log under one tag prefix.
 */
object NetLog {
    private const val PREFIX = "ElmeNia-"

    fun info(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }

    fun warn(tag: String, msg: String) {
        Log.w(PREFIX + tag, msg)
    }

    /**
     * t defaults to null, which logs the message with no stack trace.
     */
    fun error(tag: String, msg: String, t: Throwable? = null) {
        Log.e(PREFIX + tag, msg, t)
    }
}

/**
 * The name the DNS module also uses for the network library's log.
 */
typealias NetLogger = NetLog
