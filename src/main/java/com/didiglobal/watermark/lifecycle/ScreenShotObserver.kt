/*
 * Reports screenshots to Omega analytics when an observed content URI changes, running on the main
 * looper. onChange drops null URIs and paths. It then reports only when the watermark is enabled
 * and the path differs from the last one reported. Each event carries the current response's short
 * code, a timestamp in seconds and the top activity's page id. A configured sampling rate picks
 * sampled or full tracking.
 */
package com.didiglobal.watermark.lifecycle

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.watermark.utils.Logger
import com.didiglobal.watermark.view.WatermarkViewManager
import config.WatermarkConfigHolder

class ScreenShotObserver : ContentObserver(Handler(Looper.getMainLooper())) {

    companion object {
        private const val TAG = "ScreenShotObserver"
        private const val EVENT_SCREEN_SHOT = "tech_watermark_takescreen_en"
        /**
         * Lives in the companion, so all instances share it and a path reported by one observer is
         * skipped by the others. It changes only when a report is made.
         */
        private var latestUrlPath: String? = null
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        Logger.debug(TAG, "onChanged: uri: $uri")
        if (uri == null) {
            return
        }
        val urlPath: String? = uri.path
        if (urlPath == null) {
            return
        }
        with(WatermarkViewManager) {
            // Report each new screenshot path only once
            if (isEnabled() && urlPath != latestUrlPath) {
                latestUrlPath = urlPath
                val shortCode = currentResponse()?.data?.shortCode ?: ""
                // Whole seconds since the epoch, truncated; for example 12,345 ms becomes 12.
                val operationTime = System.currentTimeMillis() / 1000
                val act = TopActivityLifecycleManager.topActivity
                val pageId = if (act != null) WatermarkConfigHolder.config()?.getPageId(act) else null
                val event = Omega.newEvent(EVENT_SCREEN_SHOT)
                event.putAttr("short_code", shortCode)
                event.putAttr("operation_time", operationTime)
                event.putAttr("page_id", pageId ?: "")
                val sampling = WatermarkConfigHolder.config()?.samplingRate
                // A missing rate, or one of 0, 1, above 1 or negative, falls through to full
                // tracking. For example, 0.25 samples while 1.0 tracks every event.
                if (sampling != null && sampling > 0f && sampling < 1f) {
                    Logger.debug(TAG, "trackEventSampled: sampling: $sampling event: $event")
                    Omega.trackEventSampled(event, sampling)
                } else {
                    Logger.debug(TAG, "trackEvent: $event")
                    Omega.trackEvent(event)
                }
            }
        }
    }
}
