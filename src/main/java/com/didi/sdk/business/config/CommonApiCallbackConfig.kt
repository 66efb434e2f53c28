/*
 * Reports an API callback: reportCallback builds a NetParam from the callback URL and parameters
 * and passes it to BizServerConfigBiz.report, with the city and coordinates from
 * LocationServiceProvider filled into parameters already present.
 */
package com.didi.sdk.business.config

import com.didi.sdk.business.api.ConfigServiceProvider
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.config.api.BizServerConfigBiz
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.tools.utils.TextUtil
import kotlin.jvm.JvmStatic

object CommonApiCallbackConfig {

    @JvmStatic
    fun reportCallback(info: ConfigServiceProvider.ApiCallbackInfo?) {
        val param = buildNetParam(info)
        param?.let {
           BizServerConfigBiz.report(it)
        }
    }

    // 请求参数
    private const val EXTRA_PARAM_CITY_ID = "city_id"
    private const val EXTRA_PARAM_LAT = "lat"
    private const val EXTRA_PARAM_LNG  = "lng"

    private fun buildNetParam(info: ConfigServiceProvider.ApiCallbackInfo?): NetParam? {
        // A null info or a blank URL gives null, so nothing is reported.
        if (TextUtil.isBlankText(info?.callbackUrl)) {
            return null
        }
        val builder = NetParam.Builder()
        builder.setUrl(info?.callbackUrl)

        // Values are written into info's own map, and only existing keys are filled; no keys are
        // added.
        var params = info?.callbackParam
        params?.let {
            if(params.containsKey(EXTRA_PARAM_CITY_ID))
                params[EXTRA_PARAM_CITY_ID] = LocationServiceProvider.instance.cityId

            // Coordinates are set only as a pair, so lat without lng stays unchanged.
            if (params.containsKey(EXTRA_PARAM_LAT) && params.containsKey(EXTRA_PARAM_LNG)) {
                params[EXTRA_PARAM_LAT] = LocationServiceProvider.instance.latitude
                params[EXTRA_PARAM_LNG] = LocationServiceProvider.instance.longitude
            }
            builder.addParams(it)
        }
        return builder.build()
    }
}
