/*
 * Sends the hh_receive_msg_sw tracking event for a received dispatch message, with its id, status
 * and filter flag.
 */
package dispatch

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.tools.utils.TextUtil

object DispatchReporter {

    //上报收到推单消息事件
    fun reportReceiveMsg(dispatchId: String?, dispatchStatus: Int?, isFilter: Int, currentDispatchId: String?, currentDispatchStatus: Int?) {
        val tmpMap = HashMap<String, Any?>()
        tmpMap["dispatch_id"] = dispatchId
        tmpMap["dispatch_status"] = dispatchStatus
        tmpMap["is_filter"] = isFilter
        // The current-dispatch fields are added only when present, so a blank id or a null status
        // leaves that key out of the map instead of sending an empty value.
        if (!TextUtil.isBlankText(currentDispatchId)) {
            tmpMap["current_dispatch_id"] = currentDispatchId
        }
        if (currentDispatchStatus != null) {
            tmpMap["current_dispatch_status"] = currentDispatchStatus
        }
        EventTracker.getInstance().trackEvent("hh_receive_msg_sw", tmpMap)
    }

}
