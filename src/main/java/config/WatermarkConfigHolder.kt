/*
 * Keeps the watermark settings in one process-wide holder; a page-id function maps each activity
 * to its id and returns null by default.
 */
package config

import android.app.Activity

/**
 * The watermark's settings: the address its requests go to, the sampling rate of its screenshot
 * events and the page ids of the screens.
 */
class WatermarkConfig(
    val url: String? = null,
    val samplingRate: Float? = null,
    private val pageIdOf: (Activity) -> String? = { null }
) {
    fun getPageId(activity: Activity): String? = pageIdOf(activity)
}

/**
 * Holds the watermark's settings; none until they are given.
 */
object WatermarkConfigHolder {
    /**
     * Volatile, so a config set on one thread is seen by readers on other threads; update(null)
     * clears it.
     */
    @Volatile
    private var config: WatermarkConfig? = null

    fun config(): WatermarkConfig? = config

    fun update(config: WatermarkConfig?) {
        this.config = config
    }
}
