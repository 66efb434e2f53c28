/*
 * Reports selector-page analytics events through the shared EventTracker singleton. Each static
 * helper builds a fresh HashMap keyed by fixed names such as session_id, order_id and module, and
 * sends it with a fixed event name. The refresh helper sends its event with no parameters. The
 * helpers hold no state, so they can be called in any order from Kotlin or, through @JvmStatic,
 * from Java.
 */
package order.selector

import com.didi.sdk.business.api.EventTracker

class OrderSelectorTracker{

    companion object {

        const val ORDER_SELECTOR_PAGE = "order_selector"

        const val ORDER_SELECTOR_INSTANT_PAGE = "order_selector_instant_list"

        const val ORDER_SELECTOR_INSTANT_INTERCEPT_PAGE = "order_selector_instant_intercept"


        @JvmStatic
        fun trackPageShow(sessionId:String?) {
            val params: MutableMap<String, Any?> = HashMap()
            // Null session ids are stored as they are, since the map's value type is Any?.
            params["session_id"] = sessionId
            EventTracker.getInstance().trackEvent("hh_choose_order_pg_sd", params)
        }

        @JvmStatic
        fun trackPageStatus(sessionId: String?, status: Int) {
            val params: MutableMap<String, Any?> = HashMap()
            params["session_id"] = sessionId
            // The status Int is passed through unchanged; no range is checked here.
            params["status"] = status
            EventTracker.getInstance().trackEvent("hh_choose_order_pg_sw", params)
        }

        //module 模块位置
        @JvmStatic
        fun trackCardSwitch(sessionId: String?, orderId:String?, module: Int) {
            val params: MutableMap<String, Any?> = HashMap()
            params["session_id"] = sessionId
            params["order_id"] = orderId
            params["module"] = module
            // The card switch, sort confirm and sort icon events add this same fixed page label;
            // the card pick and page events do not.
            params["page"] = "选单大厅"
            EventTracker.getInstance().trackEvent("hh_choose_order_card_sw", params)
        }


        @JvmStatic
        fun trackSortConfirm(sessionId: String?, sortName:String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["session_id"] = sessionId
            params["sort_name"] = sortName
            params["page"] = "选单大厅"
            EventTracker.getInstance().trackEvent("hh_choose_order_sort_confirm_ck", params)
        }


        @JvmStatic
        fun trackCardPick(sessionId: String?, orderId:String?, module: Int) {
            val params: MutableMap<String, Any?> = HashMap()
            params["session_id"] = sessionId
            params["order_id"] = orderId
            params["module"] = module
            EventTracker.getInstance().trackEvent("hh_choose_order_card_pick_ck", params)
        }


        @JvmStatic
        fun trackRefreshClick() {
            // trackEventOnly is used because this event carries no session or other parameters.
            EventTracker.getInstance().trackEventOnly("hh_choose_order_refresh_ck")
        }


        @JvmStatic
        fun trackSortIconClick(sessionId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["session_id"] = sessionId
            params["page"] = "选单大厅"
            EventTracker.getInstance().trackEvent("hh_choose_order_sort_icon_ck", params)
        }



    }

}
