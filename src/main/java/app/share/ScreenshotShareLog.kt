/*
 * Sends screenshot-share click and exposure events to EventTracker. Each of the four methods sends
 * one fixed event name with a single page parameter: WeChat share, moment share, cancel and the
 * share card being shown.
 */
package app.share

import com.didi.sdk.business.api.EventTracker
import kotlin.jvm.JvmStatic

class ScreenshotShareLog {
    companion object {
        /**
         * JvmStatic lets Java callers write ScreenshotShareLog.logWechatShare(page) without going
         * through Companion.
         */
        @JvmStatic
        fun logWechatShare(page: String?) {
            // A null page is still put into the map, so the event then carries page mapped to
            // null.
            EventTracker.getInstance().trackEvent(
                "kf_screenshot_share_wechat_ck", hashMapOf<String, Any?>(
                    "page" to page
                )
            )
        }

        @JvmStatic
        fun logMomentShare(page: String?) {
            EventTracker.getInstance().trackEvent(
                "kf_screenshot_share_moment_ck", hashMapOf<String, Any?>(
                    "page" to page
                )
            )
        }

        @JvmStatic
        fun logCancelShare(page: String?) {
            EventTracker.getInstance().trackEvent(
                "kf_screenshot_share_cancel_ck", hashMapOf<String, Any?>(
                    "page" to page
                )
            )
        }

        @JvmStatic
        fun logShareCardShow(page: String?) {
            EventTracker.getInstance().trackEvent(
                "kf_screenshot_share_card_sw", hashMapOf<String, Any?>(
                    "page" to page
                )
            )
        }
    }

}
