/*
 * Reports user actions on a waypoint and destination-selection page to Omega analytics through
 * Omega.trackEvent. Most methods open `param?.run`, so names such as callerId, entrancePageId,
 * query and addressType resolve on the SolmeLioParam. Each call builds a fresh HashMap, adds the
 * method's own fields and sends it under a fixed event name. No state is kept between calls apart
 * from two constants, so the methods can be called in any order.
 */
package poi.tracking

import android.text.TextUtils
import com.didichuxing.omega.sdk.Omega
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.WayPointDataPair
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.city.RpcCity
import com.sdk.poibase.model.common.RpcCommonPoi
import validate.EmptyUtils
import java.util.HashMap

/**
 * Every tracker returns without sending anything when its SolmeLioParam is null, except the
 * halfway events, which take no param and always send.
 */
object WayPointTracker {

    private const val TAG = "WayPointTrackV6"

    /**
     * Sent as page_id by most events here, but trackBack sends a literal page id and the halfway
     * events send no page_id at all.
     */
    private const val PAGE_ID = "waypoint"

    /**
     * 回退
     */
    fun trackBack(param: SolmeLioParam<*, *>?) {
        // Inside run, callerId and entrancePageId are read from param, so a null param skips both
        // the map and the event.
        param?.run {
            val map = HashMap<String, Any>()
            map["caller_id"] = callerId
            // trackBack is the only tracker that reports a literal page id instead of PAGE_ID.
            map["page_id"] = "indvdestination"
            map["entrance_page_id"] = entrancePageId
            Omega.trackEvent("map_destconfirm_back_ck", map)
        }
    }

    fun trackSwitch(param: SolmeLioParam<*, *>?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_sw", map)
        }
    }

    /**
     * 回退到上一层
     */
    fun trackToBack(param: SolmeLioParam<*, *>?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_toback_ck", map)
        }
    }

    /**
     *退出
     */
    fun trackQuit(param: SolmeLioParam<*, *>?, poiStart: RpcPoi?, poiEnd: RpcPoi?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            // A null poi or a false hasBaseInfo() leaves the from_lat and from_lng keys out of the
            // map altogether, rather than sending empty values.
            poiStart?.let {
                if (it.hasBaseInfo()) {
                    map["from_lat"] = it.base_info.lat
                    map["from_lng"] = it.base_info.lng
                }
            }
            poiEnd?.let {
                if (it.hasBaseInfo()) {
                    map["to_lat"] = it.base_info.lat
                    map["to_lng"] = it.base_info.lng
                }
            }
            // This method has no query argument, so query here is the value held by param.
            map["query"] = query
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_quit", map)
        }
    }

    /**
     *清除
     */
    fun trackClear(param: SolmeLioParam<*, *>?, searchId: String?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            map["page_id"] = PAGE_ID
            // location_type is 0 only when addressType equals ADDRESS_TYPE_END, and 1 for any
            // other address type.
            map["location_type"] = if (addressType == SolmeLioParam.ADDRESS_TYPE_END) 0 else 1
            Omega.trackEvent("didisix_destconfirm_toclear_ck", map)
        }
    }

    /**
     *查询输入框
     */
    @JvmStatic
    fun trackQueryInput(param: SolmeLioParam<*, *>?, query: String, searchId: String?) {
        param?.run {
            // The value type is Any? so that a null searchId can be stored as it is.
            val map = HashMap<String, Any?>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            // The query argument shadows the query member of param inside run, so the typed text
            // is what gets sent.
            map["query"] = query
            map["searchid"] = searchId
            map["page_id"] = PAGE_ID
            map["location_type"] = if (addressType == SolmeLioParam.ADDRESS_TYPE_END) 0 else 1
            Omega.trackEvent("didisix_destconfirm_toqryinput_ck", map)
        }
    }

    /**
     *切换城市
     */
    fun trackSwitchCity(param: SolmeLioParam<*, *>?, city: RpcCity?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            // Inside this nested run, cityId and name are read from the city; a null city leaves
            // both keys out.
            city?.run {
                map["city_id"] = cityId
                map["city_name"] = name
            }
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_toswtcity_ck", map)
        }
    }

    /**
     *查询城市
     */
    fun trackQueryCity(param: SolmeLioParam<*, *>?, query: String?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            // A null query is sent as an empty string, so the query key is always present.
            if (query == null) {
                map["query"] = ""
            } else {
                map["query"] = query
            }
            map["page_id"] = PAGE_ID
            map["location_type"] = if (addressType == SolmeLioParam.ADDRESS_TYPE_END) 0 else 1
            Omega.trackEvent("didisix_destconfirm_toqrycity_ck", map)
        }
    }

    /**
     *搜索结果点击
     */
    fun trackSuggestionList(param: SolmeLioParam<*, *>?, rank: Int, subRank: Int, time: Long, query: String?, poi: RpcPoi?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            // Inside poi?.run, searchId is read from the poi, the innermost receiver, not from
            // param.
            poi?.run {
                if (hasBaseInfo()) {
                    map["display_name"] = base_info.displayname
                    map["display_address"] = base_info.address
                    map["poi_id"] = base_info.poi_id
                    map["poi_lat"] = base_info.lat
                    map["poi_lng"] = base_info.lng
                    map["searchid"] = searchId
                    // Only the name of the first poi_tag entry is reported, and only when
                    // EmptyUtils.isCollectionEmpty says the list is not empty.
                    if (!EmptyUtils.isCollectionEmpty(base_info.poi_tag)) {
                        map["tag_name"] = base_info.poi_tag[0].name
                    }
                }
                // This check does not depend on hasBaseInfo(), so is_dropoff_confirm can be sent
                // even when the display fields are missing.
                extend_info?.run {
                    map["is_dropoff_confirm"] = enableEnterConfirmDropOffPage
                }
            }
            // TextUtils.isEmpty is true for both null and "", so the !! is reached only with a
            // non-empty query.
            map["query"] = if (TextUtils.isEmpty(query)) "" else query!!
            map["rank"] = rank
            map["rank_sub"] = subRank
            map["srctag"] = "autocomplete"
            map["choose_time"] = time
            map["page_id"] = PAGE_ID
            map["location_type"] = if (addressType == SolmeLioParam.ADDRESS_TYPE_END) 0 else 1
            // debug text is built but not logged
            StringBuilder().append("didisix_destconfirm_tosuglst_ck: ").append(map)
            Omega.trackEvent("didisix_destconfirm_tosuglst_ck", map)
        }
    }

    /**
     *最近记录列表点击
     */
    fun trackRecommendList(param: SolmeLioParam<*, *>?, rank: Int, time: Long, poi: RpcPoi?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            poi?.run {
                // Unlike trackSuggestionList, everything here, is_dropoff_confirm included, is
                // nested under a non-null base_info. searchId is qualified with poi explicitly.
                base_info?.run {
                    if (hasBaseInfo()) {
                        map["display_name"] = displayname
                        map["display_address"] = address
                        map["poi_id"] = poi_id
                        map["poi_lat"] = lat
                        map["poi_lng"] = lng
                        map["searchid"] = poi.searchId
                        if (!EmptyUtils.isCollectionEmpty(base_info.poi_tag)) {
                            map["tag_name"] = base_info.poi_tag[0].name
                        }
                    }
                    extend_info?.run {
                        map["is_dropoff_confirm"] = enableEnterConfirmDropOffPage
                    }
                }
            }
            map["rank"] = rank
            map["choose_time"] = time
            // srctag is "ud_recent" here and "autocomplete" in trackSuggestionList, which marks
            // which list the pick came from.
            map["srctag"] = "ud_recent"
            map["page_id"] = PAGE_ID
            map["location_type"] = if (addressType == SolmeLioParam.ADDRESS_TYPE_END) 0 else 1
            // debug text is built but not logged
            StringBuilder().append("didisix_destconfirm_torecomlst_ck: ").append(map)
            Omega.trackEvent("didisix_destconfirm_torecomlst_ck", map)
        }
    }

    /**
     *家地址点击
     */
    fun trackHomeAddress(param: SolmeLioParam<*, *>?, poi: RpcCommonPoi?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            // display_name is always the literal "home", never a name taken from the poi. The
            // address fields are added only when poi is non-null.
            map["display_name"] = "home"
            poi?.run {
                map["display_address"] = address
                map["poi_id"] = poi_id
                map["poi_lng"] = longitude
                map["poi_lat"] = latitude
            }
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_tohmaddr_ck", map)
        }
    }

    /**
     *公司地址点击
     */
    fun trackCompanyAddress(param: SolmeLioParam<*, *>?, poi: RpcCommonPoi?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            // display_name is always the literal "company"; the remaining fields come from the poi
            // only when it is non-null.
            map["display_name"] = "company"
            poi?.run {
                map["display_address"] = address
                map["poi_id"] = poi_id
                map["poi_lng"] = longitude
                map["poi_lat"] = latitude
            }
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_towkaddr_ck", map)
        }
    }

    /**
     *城市列表点击
     */
    fun trackCityList(param: SolmeLioParam<*, *>?, cityName: String, query: String?) {
        param?.run {
            val map = HashMap<String, Any>()
            map["entrance_page_id"] = entrancePageId
            map["caller_id"] = callerId
            map["display_name"] = cityName
            // A null query is sent as an empty string.
            map["query"] = query?:""
            map["page_id"] = PAGE_ID
            Omega.trackEvent("didisix_destconfirm_tolistcity_ck", map)
        }
    }

    /**
     * 地图选址icon点击
     */
    fun trackMapIconClick(param: SolmeLioParam<*, *>?) {
        param?.run {
            val map = HashMap<String, Any>()
            // passenger_id is added only when getUserInfoCallback is non-null. This event carries
            // no entrance_page_id or caller_id.
            getUserInfoCallback?.let {
                map["passenger_id"] = it.uid
            }
            map["page_id"] = PAGE_ID
            Omega.trackEvent("map_didisix_destconfirm_icon_ck", map)
        }
    }

    /**
     * 地图选址icon切换
     */
    fun trackMapIconSwitch(param: SolmeLioParam<*, *>?) {
        // param is not read here; it only decides whether the event is sent.
        param?.run {
            val map = HashMap<String, Any>()
            map["page_id"] = PAGE_ID
            Omega.trackEvent("map_didisix_destconfirm_icon_sw", map)
        }
    }

    /**
     * 顺路推荐入口
     */
    fun trackHalfwayEntrance(){
        // The event is sent with an empty parameter map.
        Omega.trackEvent("wyc_sug_halfway_entrance_ck", HashMap<String,Any>())
    }

    /**
     * 顺路推荐强引导开关
     */
    fun trackLeadPopupSwitch(){
        // The event is sent with an empty parameter map.
        Omega.trackEvent("wyc_sug_halfway_leadpopup_sw", HashMap<String,Any>())
    }

    /**
     * 顺路推荐强引导关闭
     */
    fun trackLeadPopupClose(){
        // The event is sent with an empty parameter map.
        Omega.trackEvent("wyc_sug_halfway_leadpopupclose_ck", HashMap<String,Any>())
    }

    /**
     * 顺路推荐确认
     */
    fun trackHalfwayFinish(list: java.util.ArrayList<WayPointDataPair>?){
        val builder:StringBuffer = StringBuffer()
        // The 1-based index counts every pair, including skipped ones. So if the second of three
        // pairs has no rpcPoi or base_info, the result reads "1,name,lat,lng;3,name,lat,lng;". A
        // null list sends an empty string.
        list?.forEachIndexed { index, pair ->
            pair.rpcPoi?.base_info?.let {
                builder.append(index + 1)
                builder.append(",")
                builder.append(it.displayname)
                builder.append(",")
                builder.append(it.lat)
                builder.append(",")
                builder.append(it.lng)
                builder.append(";")
            }
        }
        // halfway_list is always put into the map, even when the builder is empty.
        Omega.trackEvent("wyc_sug_halfway_finish_ck", HashMap<String,Any>().apply {
            put("halfway_list",builder.toString())
        })
    }

    /**
     * 降落也选终点点击
     */
    fun trackDropoffPickDest(param: SolmeLioParam<*, *>?, status:String) {
        param?.run {
            val map = HashMap<String,Any>()
            // passenger_id is added only when getUserInfoCallback is non-null.
            getUserInfoCallback?.let {
                map["passenger_id"] = it.uid
            }
            map["page_id"] = PAGE_ID
            // status is passed through unchanged as content.
            map["content"] = status
            Omega.trackEvent("map_didisix_dropoff_confirm_bottom_pickdest_ck", map)
        }
    }

    /**
     * 降落也选终点开关
     */
    fun trackPickDestSwitch(param: SolmeLioParam<*, *>?, status:String) {
        param?.run {
            val map = HashMap<String,Any>()
            getUserInfoCallback?.let {
                map["passenger_id"] = it.uid
            }
            map["page_id"] = PAGE_ID
            map["content"] = status
            // This differs from trackDropoffPickDest only in its event name, which ends in _sw
            // instead of _ck.
            Omega.trackEvent("map_didisix_dropoff_confirm_bottom_pickdest_sw", map)
        }
    }
}
