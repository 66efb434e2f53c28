/*
 * Hands each line of the module's log to DownloadLogger as a write request; info and error both
 * end in the same call.
 */
package app.log2

/**
 * The download module's log: each line is handed to [DownloadLogger] as a
 * write request, which its log thread appends to the day's "pkgdownload" file.
 */
object Logger {
    /**
     * Makes a new builder for each line, with the write action and the text under the key "log".
     */
    fun log(msg: String) {
        DownloadLogger.LogRequestBuilder(DownloadLogger.LogRequestBuilder.ACTION_WRITE_LOG)
            .putParam("log", msg).send()
    }

    fun info(msg: String) = log(msg)

    /** The line with the failure's stack trace under it. */
    fun error(msg: String, e: Throwable) = log(msg + "\n" + android.util.Log.getStackTraceString(e))
}
