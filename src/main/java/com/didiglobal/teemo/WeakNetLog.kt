/*
 * Logging helpers under the WeakNet tag that use StartupLog, plus uptime in milliseconds since
 * boot, not counting deep sleep.
 */
package com.didiglobal.teemo

import android.os.SystemClock
import startup.StartupLog

internal fun uptime(): Long = SystemClock.uptimeMillis()

internal const val tag = "WeakNet"

internal fun logException(
    content: String,
    t: Throwable? = null
) {
    StartupLog.error(tag, content, t)
}

internal fun log(content: String) {
    StartupLog.debug(tag, content)
}
