/*
 * Sends every message through one settable FusionLogger, prefixed with a Fusion marker and a tag;
 * nothing is written until setLogger is called.
 */
package fusion2

object FusionLog {
    @JvmStatic
    fun log(tag: String = "", message: String = "") {
        logInternal(tag, message)
    }

    @JvmStatic
    fun logMessage(message: String = "") {
        logInternal(message = message)
    }

    @JvmStatic
    fun info(message: String) {
        logInternal(message = message)
    }

    @JvmStatic
    fun error(message: String) {
        logInternal(message = message)
    }

    private var logger: FusionLogger? = null

    fun setLogger(logger: FusionLogger) {
        this.logger = logger
    }

    /**
     * info, error and logMessage pass no tag, so their lines carry an empty tag before the colon.
     */
    private fun logInternal(tag: String = "", message: String = "") {
        val msg = "[ Fusion ] $tag : $message"

        logger?.log(msg)
    }
}
