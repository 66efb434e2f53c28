package app.log2

/**
 * The download module's log: each line is handed to the first commit's [DownloadLogger] as a
 * write request, which its log thread appends to the day's "pkgdownload" file.
 */
object Logger {
    fun log(msg: String) {
        DownloadLogger.LogRequestBuilder(DownloadLogger.LogRequestBuilder.ACTION_WRITE_LOG)
            .putParam("log", msg).send()
    }
}
