/*
 * Reports analytics events for a drop-off selection map page and for a suggestion tips bar. Each
 * method builds a fresh string-keyed map from its arguments and the caller's SolmeLioParam, then
 * passes it to Omega.trackEvent under a fixed event name. No state is kept between calls, so the
 * methods can be called in any order. Null optional strings are sent as empty strings, so every
 * key a method adds is present in the event; only page_id can be absent.
 */
package de0

import com.didichuxing.omega.sdk.Omega
import com.sdk.poibase.SolmeLioParam
import df0.UserInfoCallback

class DropoffMapPage {
    companion object {
        val DROPOFF_MAP_PAGE_TYPE_POINT: Int = 2 //地图页指针状态

        val DROPOFF_MAP_PAGE_TYPE_DRAG: Int = 3 //地图拖拽状态

        fun trackPageEnter(param: SolmeLioParam<*, *>) {
            val map = HashMap<String, Any>()
            val userInfoCallback: UserInfoCallback? = param.getUserInfoCallback
            // If the user-info callback is null, passenger_id is sent as an empty string rather
            // than being left out.
            map.put("passenger_id", userInfoCallback?.getUid() ?: "")

            Omega.trackEvent("map_wyc_select_dropoff_map_page_en", map)
        }

        fun trackPoiClick(
            param: SolmeLioParam<*, *>,
            dropoffMapPageType: Int,
            clickType: Int,
            poiId: String?,
            poiName: String?,
            query: String?,
            searchId: String?
        ) {
            val map = HashMap<String, Any>()
            val userInfoCallback: UserInfoCallback? = param.getUserInfoCallback
            map.put("passenger_id", userInfoCallback?.getUid() ?: "")
            // The page type is sent exactly as given; nothing checks it against the two constants
            // above.
            map.put("dropoff_map_page_type", dropoffMapPageType)
            map.put("click_type", clickType)
            map.put("poi_id", if (poiId == null) "" else poiId)
            map.put("poi_name", if (poiName == null) "" else poiName)
            map.put("query", if (query == null) "" else query)
            map.put("searchid", if (searchId == null) "" else searchId)

            Omega.trackEvent("map_wyc_select_dropoff_map_page_poi_ck", map)
        }

        /**
         * Unlike the other methods, param may be null here; passenger_id is then empty.
         */
        fun trackPageDuration(param: SolmeLioParam<*, *>?, pubPageDuration: Long) {
            val map = HashMap<String, Any>()
            val userInfoCallback: UserInfoCallback? = param?.getUserInfoCallback
            map.put("passenger_id", userInfoCallback?.getUid() ?: "")
            // Dividing by 1000f yields a Float and keeps the fraction, so 2500 becomes 2.5 instead
            // of the 2 that Long division would give.
            map.put("pub_page_duration", pubPageDuration / 1000f)

            Omega.trackEvent("map_wyc_select_dropoff_map_page_ex", map)
        }

        fun trackDropoffConfirm(
            param: SolmeLioParam<*, *>,
            dropoffMapPageType: Int,
            poiId: String?,
            poiName: String?,
            dropoffId: String,
            dropoffName: String,
            searchId: String?
        ) {
            val map = HashMap<String, Any>()
            val userInfoCallback: UserInfoCallback? = param.getUserInfoCallback
            map.put("passenger_id", userInfoCallback?.getUid() ?: "")
            map.put("dropoff_map_page_type", dropoffMapPageType)
            map.put("poi_id", if (poiId == null) "" else poiId)
            map.put("poi_name", if (poiName == null) "" else poiName)
            // dropoffId and dropoffName are non-null parameters, so they are put directly with no
            // empty-string fallback.
            map.put("dropoff_id", dropoffId)
            map.put("dropoff_name", dropoffName)
            map.put("searchid", if (searchId == null) "" else searchId)

            Omega.trackEvent("map_wyc_select_dropoff_map_page_dropoff_confirm_ck", map)
        }

        fun trackDropoffMove(
            param: SolmeLioParam<*, *>,
            pinCurrentDropoffId: String?,
            pinCurrentDropoffName: String?,
            currentCardOptNum: String?,
            moveReason: String?,
            absorbType: String?,
            searchId: String?
        ) {
            val map = HashMap<String, Any>()
            val userInfoCallback: UserInfoCallback? = param.getUserInfoCallback
            map.put("passenger_id", userInfoCallback?.getUid() ?: "")
            // Of all these events, only this one carries caller_id; it is empty when
            // param.callerId is null.
            map.put("caller_id", param.callerId ?: "")
            map.put("pin_current_dropoff_id", if (pinCurrentDropoffId == null) "" else pinCurrentDropoffId)
            map.put("pin_current_dropoff_name", if (pinCurrentDropoffName == null) "" else pinCurrentDropoffName)
            map.put("current_card_opt_num", if (currentCardOptNum == null) "" else currentCardOptNum)
            map.put("move_reason", if (moveReason == null) "" else moveReason)
            map.put("absorb_type", if (absorbType == null) "" else absorbType)
            map.put("searchid", if (searchId == null) "" else searchId)

            Omega.trackEvent("map_wyc_select_dropoff_map_page_dropoff_move_ck", map)
        }

        fun trackSugTipsbarClick(param: SolmeLioParam<*, *>, searchId: String?) {
            val map = HashMap<String, Any>()

            // addressType values 1, 2 and 5 each select a page_id. Any other value adds no page_id
            // key at all, and the event is still sent.
            when (param.addressType) {
                1 -> map.put("page_id", "indvpickup")
                2 -> map.put("page_id", "indvdestination")
                5 -> map.put("page_id", "waypoint")
            }

            map.put("entrance_page_id", param.entrancePageId ?: "")
            // The key is spelled passager_id here, unlike passenger_id in the drop-off events, and
            // consumers receive it as written.
            map.put(
                "passager_id",
                param.getUserInfoCallback?.getUid() ?: ""
            )
            map.put("searchid", if (searchId == null) "" else searchId)

            Omega.trackEvent("map_wyc_sug_tipsbar_ck", map)
        }

        fun trackSugTipsbarSwitch(param: SolmeLioParam<*, *>, searchId: String?, isHaveSearchButton: Boolean) {
            val map = HashMap<String, Any>()

            // This is the same page_id mapping as in trackSugTipsbarClick, so a change to one
            // needs the same change in the other to keep the two events consistent.
            when (param.addressType) {
                1 -> map.put("page_id", "indvpickup")
                2 -> map.put("page_id", "indvdestination")
                5 -> map.put("page_id", "waypoint")
            }

            map.put("entrance_page_id", param.entrancePageId ?: "")
            map.put(
                "passager_id",
                param.getUserInfoCallback?.getUid() ?: ""
            )
            // The flag is sent as the integer 1 or 0, not as a Boolean.
            map.put("is_have_search_button", if (isHaveSearchButton) 1 else 0)
            map.put("searchid", if (searchId == null) "" else searchId)

            Omega.trackEvent("map_wyc_sug_tipsbar_sw", map)
        }
    }
}
