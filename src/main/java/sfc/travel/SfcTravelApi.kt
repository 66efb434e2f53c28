/*
 * Builds and sends POST requests for a travel's lifecycle: fetching invite and travel details,
 * changing or querying the route, and beginning the travel. Each method fills a NetParam.Builder
 * with a base URL from PayConfigProvider, an API name, POST, ThreadType.MAIN and its own
 * parameters. It then hands the built params and the caller's callback to the NetRequestManager
 * singleton. Location values are read from LocationServiceProvider while each request is being
 * built, so they reflect the device state at call time. The class holds no fields, so no state
 * carries over between calls.
 */
package sfc.travel

import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.business.core.sfc.pre.model.SFCBeginTravelResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCChangeRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCTravelDetailResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType

class SfcTravelApi {

    /**
     * This is the only request sent to the invite base URL rather than the travel one. orderToken
     * goes out under the key recall_ticket, together with the current latitude, longitude and city
     * id.
     */
    fun getInviteDetail(travelId: String?, oid: String?, orderToken: String?
                        , callback: NetRequestCallback<SFCTravelDetailResponse?>?): Any? {
        val params = NetParam.Builder()
                .setBaseUrl(PayConfigProvider.getInstance().getInviteBaseUrl())
                .setApi("dInviteDetail")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("oid", oid)
                .addParam("recall_ticket", orderToken)
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
        // Returns whatever sendRequest returns, untyped as Any?. The callback is passed through
        // exactly as given, including when it is null.
        return NetRequestManager.getInstance().sendRequest(params.build(), callback)
    }

    /**
     * Sends only the travel id and oid to the travel base URL, with no location parameters.
     */
    fun getTravelDetail(travelId: String?, oid: String?
                        , callback: NetRequestCallback<SFCTravelDetailResponse?>?): Any? {
        val params = NetParam.Builder()
                .setBaseUrl(PayConfigProvider.getInstance().getTravelBaseUrl())
                .setApi("dGetTravelDetail")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("oid", oid)
        return NetRequestManager.getInstance().sendRequest(params.build(), callback)
    }

    /**
     * chType is forwarded unchanged as ch_type, and its value is not checked here.
     */
    fun changeRoute(travelId: String?, oid: String?, chType: String?
                    , callback: NetRequestCallback<SFCChangeRouteResponse?>?): Any? {
        val params = NetParam.Builder()
                .setBaseUrl(PayConfigProvider.getInstance().getTravelBaseUrl())
                .setApi("dChangeRoutePlanning")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("oid", oid)
                .addParam("ch_type", chType)
        return NetRequestManager.getInstance().sendRequest(params.build(), callback)
    }

    fun beginTravel(travelId: String?, confirmTravelFlag: Int, callback: NetRequestCallback<SFCBeginTravelResponse?>?): Any? {
        // mic_status is 1 if AudioRecordService reports recording at the moment the builder runs,
        // and 0 otherwise. confirmTravelFlag is sent as confirm_travel without any checks.
        val params = NetParam.Builder()
                .setBaseUrl(PayConfigProvider.getInstance().getTravelBaseUrl())
                .setApi("dBeginTravel")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("mic_status", if (AudioRecordService.getInstance().isRecording()) 1 else 0)
                .addParam("confirm_travel", confirmTravelFlag)
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
        return NetRequestManager.getInstance().sendRequest(params.build(), callback)
    }

    /**
     * Sends latitude and longitude but, unlike getInviteDetail and beginTravel, no city id.
     */
    fun queryRoute(travelId: String?, callback: NetRequestCallback<SFCQueryRouteResponse?>?): Any? {
        val params = NetParam.Builder()
                .setBaseUrl(PayConfigProvider.getInstance().getTravelBaseUrl())
                .setApi("dQueryRoute")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("travel_id", travelId)
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
        return NetRequestManager.getInstance().sendRequest(params.build(), callback)
    }
}
