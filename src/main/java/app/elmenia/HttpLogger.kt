/*
 * Passes an HTTP DNS failure to NetLog.error with its tag, message and cause; a null cause is
 * passed on as it is.
 */
package app.elmenia

import elmenia.NetLog

/**
 * The HTTP DNS requests' failure log: an error line of the network log with its cause.
 */
object HttpLogger {
    @JvmStatic
    fun log(tag: String, msg: String, t: Throwable?) {
        NetLog.error(tag, msg, t)
    }
}
