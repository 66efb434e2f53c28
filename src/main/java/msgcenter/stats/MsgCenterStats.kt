/*
 * Sends message-center analytics events through EventTracker. Each event id gets the shared
 * prefix.
 */
package msgcenter.stats

import com.didi.sdk.business.api.EventTracker

import kotlin.jvm.JvmStatic

object MsgCenterStats {

    private const val EVENT_ID_PREFIX   = "hh_"

    @JvmStatic
    fun trackTabClick(tabText: String?) {
        val params = HashMap<String, String>()

        // A null argument leaves its key out of the map instead of sending an empty value.
        tabText?.let {params["tab"] = it}

        EventTracker.get().trackEvent(EVENT_ID_PREFIX + "msgcenter_tab_ck", params)
    }

    @JvmStatic
    fun trackItemClick(page: String?, statisticsContent: String?) {
        val params = HashMap<String, String>()

        page?.let {params["page"] = it}
        statisticsContent?.let {params["statistics_content"] = it}

        // The resulting event id is hh_msg_item_sw, with whichever of page and statistics_content
        // were non-null.
        EventTracker.get().trackEvent(EVENT_ID_PREFIX + "msg_item_sw", params)
    }
}
