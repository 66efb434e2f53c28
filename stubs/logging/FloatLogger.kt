package logging

import android.util.Log

/** Stand-in for the floating-window library's log: to logcat. */
object FloatLogger {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
