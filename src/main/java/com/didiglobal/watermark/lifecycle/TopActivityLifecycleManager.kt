/*
 * Shared holder of the top activity; it is volatile, so other threads see the latest value.
 */
package com.didiglobal.watermark.lifecycle

import android.app.Activity

/**
 * The activity on top of the watermark's screens, if any.
 */
object TopActivityLifecycleManager {
    @Volatile
    var topActivity: Activity? = null
}
