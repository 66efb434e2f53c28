package app.log2

import android.util.Log

/**
 * The download module's log: each line goes to the system log under the module's tag.
 */
object Logger {
    private const val TAG = "Download"

    fun log(msg: String) {
        Log.i(TAG, msg)
    }
}
