/*
 * Turns two input types into request parameter objects for the address library.
 * buildReverseGeoParam fills a reverse-geocoding request from a ReverseGeoInput.
 * buildSolmeLioParam fills the address selection page parameters from a PoiSelectInput. Both
 * builders copy caller id, access key and product id from the input, attach a new
 * PoiUserInfoCallbackImpl, and set fixed map and requester types. The selection builder also reads
 * the device position from LocationServiceProvider and uses it as the start and end point when the
 * input gives none.
 */
package poi.select

import com.didi.common.map.MapVendor
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.ApiContextHolder
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.foundation.map.R
import com.didi.sdk.foundation.map.poi.AddressManagerCallbackImpl
import com.didi.sdk.foundation.map.poi.PoiUserInfoCallbackImpl
import com.didi.sdk.tools.utils.ktx.appContext
import com.didi.sdk.tools.utils.ktx.getResString
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.SolmeLioPointPair
import com.sdk.poibase.model.CommonAddressControlType
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import com.sdk.poibase.model.city.RpcCity
import com.sdk.poibase.model.reversegeo.ReverseGeoParam
import poi.input.PoiSelectInput
import poi.input.ReverseGeoInput

/**
 * 对地址库service的入参组装
 */
object PoiParamBuilder {

    /**
     * 根据组装反地址维的入参
     *
     * @param inputParam
     */
    @JvmStatic
    @JvmOverloads
    fun buildReverseGeoParam(inputParam: ReverseGeoInput): ReverseGeoParam {

        // Fields not set below keep their constructor values; when location is null, no addresses,
        // accuracy, provider or coordinate type are set.
        val param = ReverseGeoParam()

        // A productId that is not an integer, such as "abc", makes toInt throw. runCatching drops
        // that failure, leaving productid unchanged, and building continues.
        kotlin.runCatching {
            inputParam.productId?.let {
                param.productid = it.toInt()
            }
        }
        param.accKey = inputParam.accKey
        param.callerId = inputParam.callerId
        param.getUserInfoCallback = PoiUserInfoCallbackImpl()
        param.requester_type = "2"
        param.mapType = MapVendor.DIDI.toString()
        // 增加参数语言
        param.lang = ApiContextHolder.instance().language

        // Current and target address are separate RpcPoiBaseInfo objects holding the same
        // coordinates, so changing one later does not change the other.
        inputParam.location?.let {
            RpcPoiBaseInfo().apply {
                lat = it.latitude
                lng = it.longitude
                param.currentAddress = this
            }
            // Accuracy is sent as its string form through the template.
            param.userLocAccuracy = "${it.accuracy}"
            param.userLocProvider = it.provider

            RpcPoiBaseInfo().apply {
                lat = it.latitude
                lng = it.longitude
                param.targetAddress = this
            }
            // 坐标类型 4 表示 wgs84
            if (it.coordType() == 4) {
                param.coordinate_type = "wgs84"
            } else {
                param.coordinate_type = "gcj02"
            }
        }
        return param
    }

    /**
     * 构造地址维主页面输入信息
     *
     * @param inputParam
     * @return
     */
    @JvmStatic
    @JvmOverloads
    fun buildSolmeLioParam(inputParam: PoiSelectInput): SolmeLioParam<Any, RpcCity> {
        val solmeLioParam = SolmeLioParam<Any, RpcCity>()

        // Address
        solmeLioParam.getUserInfoCallback = PoiUserInfoCallbackImpl()
        solmeLioParam.managerCallback = AddressManagerCallbackImpl()

        // 1：起点，2：终点
        when (inputParam.addressType) {
            // An addressType matching neither constant hits no branch, so addressType and
            // searchHint keep their SolmeLioParam defaults.
            SolmeLioParam.ADDRESS_TYPE_START -> {
                solmeLioParam.addressType = SolmeLioParam.ADDRESS_TYPE_START
                solmeLioParam.searchHint = getResString(R.string.hh_map_poi_start_hint)
            }
            SolmeLioParam.ADDRESS_TYPE_END -> {
                solmeLioParam.addressType = SolmeLioParam.ADDRESS_TYPE_END
                solmeLioParam.searchHint = getResString(R.string.hh_map_poi_to_hint)
            }
        }

        // Whole seconds by integer division, e.g. 5999 ms becomes "5".
        solmeLioParam.departure_time = "${System.currentTimeMillis() / 1000}"
        solmeLioParam.order_type = "0"
        solmeLioParam.mapType = MapVendor.DIDI.toString()
        solmeLioParam.coordinateType = "gcj02"
        solmeLioParam.callerId = inputParam.callerId
        // The access key id comes from the app holder, while accKey comes from the input.
        solmeLioParam.accessKeyId = ApiAppHolder.instance().accessKeyId()
        solmeLioParam.entrancePageId = "homepage"
        solmeLioParam.accKey = inputParam.accKey

        kotlin.runCatching {
            inputParam.productId?.let {
                solmeLioParam.productid = it.toInt()
            }
        }
        solmeLioParam.requesterType = "2"
        // current poi
        val currentPoi = RpcPoiBaseInfo()
        // The position is read fresh from LocationServiceProvider on each call and becomes the
        // fallback start and end point.
        currentPoi.lat = LocationServiceProvider.instance().latitude()
        currentPoi.lng = LocationServiceProvider.instance().longitude()
        currentPoi.city_id = LocationServiceProvider.instance().cityId()
        currentPoi.city_name = LocationServiceProvider.instance().cityName
        solmeLioParam.currentAddress = currentPoi

        // start poi
        val startPoi = inputParam.startPoi ?: RpcPoi(currentPoi)
        // Without an input start POI, the wrapped current position is used, so its base_info
        // becomes the search target.
        solmeLioParam.searchTargetAddress = startPoi.base_info
        // city_id falls back to 0 when the start POI has no base_info.
        if (startPoi.base_info != null) {
            solmeLioParam.city_id = startPoi.base_info.city_id
        } else {
            solmeLioParam.city_id = 0
        }
        val startPoiAddressPair = SolmeLioPointPair(startPoi)
        solmeLioParam.startPoiAddressPair = startPoiAddressPair
        // end poi
        val endPoi = inputParam.endPoi ?: RpcPoi(currentPoi)
        // Without an input end POI, start and end pairs are both built from the current position,
        // each through its own RpcPoi wrapper.
        val destiny_pair = SolmeLioPointPair(endPoi)
        solmeLioParam.endPoiAddressPair = destiny_pair
        // flags setting
        solmeLioParam.showSelectCity = true
        solmeLioParam.showAllCity = false
        solmeLioParam.isDisplayTrafficReport = true
        solmeLioParam.isShowWayPointNewGuidebubble = false
        solmeLioParam.isDispalyDestinationMapEntranceV6 = true
        solmeLioParam.commonAddressControlType = CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW
        // When cities is null, setCities receives null. Otherwise the list is built with the
        // application context.
        solmeLioParam.setCities(inputParam.cities?.cityList(appContext))
        return solmeLioParam
    }
}
