/*
 * Collects the home-screen network calls in one object, so callers use them without creating
 * instances. createInvite and queryStriveStatus, which Java can call as static methods, build a
 * NetParam from an InviteOrder, send it through NetRequestManager and return whatever sendRequest
 * returns. The suspend methods switch to Dispatchers.IO and start a request object built from
 * their arguments; checkStriveOrder instead builds and sends its NetParam in place. Results reach
 * the caller through the NetRequestCallback it passes in, and the object keeps no state between
 * calls.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.business.core.sfc.home.util.invite.InviteOrder
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.tools.utils.TextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SFCHomeBiz {

    /**
     * Latitude, longitude and city id are read from LocationServiceProvider when this method runs,
     * not when the InviteOrder was filled in.
     */
    @JvmStatic
    fun createInvite(inviteOrder: InviteOrder, callback: NetRequestCallback<String>): Any? {
        val builder = NetParam.Builder().setPath("dCreateInvite")
            .setUrl(PayConfigProvider.getInstance().baseUrl)
            .addParam("lat", LocationServiceProvider.getInstance().lat)
            .addParam("lng", LocationServiceProvider.getInstance().lng)
            .addParam("city_id", LocationServiceProvider.getInstance().cityId)
            .addParam("oid", inviteOrder.oid)
        // The optional string fields are added only when TextUtil.isBlankText rejects them, so a
        // blank value leaves its key out of the request.
        if (!TextUtil.isBlankText(inviteOrder.reportOper)) {
            builder.addParam("report_oper", inviteOrder.reportOper)
        }
        if (!TextUtil.isBlankText(inviteOrder.travelId)) {
            builder.addParam("travel_id", inviteOrder.travelId)
        }
        // These two fields are checked only against null, so any non-null value is sent as it is.
        if (inviteOrder.startTime != null) {
            builder.addParam("start_time", inviteOrder.startTime)
        }
        if (inviteOrder.seatCount != null) {
            builder.addParam("seat_count", inviteOrder.seatCount)
        }
        if (!TextUtil.isBlankText(inviteOrder.gvid)) {
            builder.addParam("gvid", inviteOrder.gvid)
        }
        // The order's token goes out under the key recall_ticket here, while queryStriveStatus
        // sends the same field as push_token.
        if (!TextUtil.isBlankText(inviteOrder.token)) {
            builder.addParam("recall_ticket", inviteOrder.token)
        }
        val param = builder.build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    /**
     * Unlike createInvite, this call targets hostUrl rather than baseUrl, sends no location fields
     * and adds oid and token without any blank check.
     */
    @JvmStatic
    fun queryStriveStatus(inviteOrder: InviteOrder, callback: NetRequestCallback<String>): Any? {
        val builder = NetParam.Builder().setPath("dQueryStriveStatus/index")
            .setUrl(PayConfigProvider.getInstance().hostUrl)
            .addParam("oid", inviteOrder.oid)
            .addParam("push_token", inviteOrder.token)
        val param = builder.build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    suspend fun getBusinessArea(params: Map<String, Any?>, callback: NetRequestCallback<SFCBusinessAreaResponse>) {
        // withContext suspends the caller until the block finishes, so start() runs on an IO
        // thread before the caller resumes, and the response reaches the caller only through the
        // callback.
        withContext(Dispatchers.IO) {
            SFCGetBusinessArea(params, callback).start()
        }
    }

    suspend fun getTravelList(callback: NetRequestCallback<SFCTravelResponse>) {
        withContext(Dispatchers.IO) {
            SFCGetTravelList(callback).start()
        }
    }

    suspend fun checkTravelStatus(travelId: String, callback: NetRequestCallback<CheckTravelStatusResponse>) {
        withContext(Dispatchers.IO) {
            SFCCheckTravelStatus(travelId, callback).start()
        }
    }

    suspend fun getDestCountyInfo(targetCityId: Int, callback: NetRequestCallback<SFCDestCountyResponse>) {
        withContext(Dispatchers.IO) {
            SFCGetDestCountyInfo(targetCityId, callback).start()
        }
    }

    suspend fun publishTravel(params: Map<String, Any?>, callback: NetRequestCallback<SFCPublishTravelResponse>) {
        withContext(Dispatchers.IO) {
            SFCPublishTravel(params, callback).start()
        }
    }

    /**
     * The value that sendRequest returns is discarded here, so callers learn the outcome only from
     * the callback.
     */
    suspend fun checkStriveOrder(oid: String, callback: NetRequestCallback<BaseNetResponse>) {
        withContext(Dispatchers.IO) {
            val builder = NetParam.Builder().setPath("dCheckStriveOrder")
                .setUrl(PayConfigProvider.getInstance().baseUrl)
                .addParam("oid", oid)
            val param = builder.build()
            NetRequestManager.getInstance().sendRequest(param, callback)
        }
    }

    suspend fun getSfcIndexActs(callback: NetRequestCallback<SFCActResponse>) {
        withContext(Dispatchers.IO) {
            SFCGetIndexActsList(callback).start()
        }
    }

    suspend fun getSfcTimePicker(oid: String, callback: NetRequestCallback<SFCTimePickerResponse>) {
        withContext(Dispatchers.IO) {
            SFCSendTimePicker(oid, callback).start()
        }
    }

    suspend fun getBusinessOrderList(params: Map<String, Any?>, callback: NetRequestCallback<SFCOrderResponse>) {
        withContext(Dispatchers.IO) {
            SFCGetBusinessOrderList(params, callback).start()
        }
    }

    suspend fun getSfcOrderList(params: Map<String, Any?>, callback: NetRequestCallback<SFCOrderResponse>) {
        withContext(Dispatchers.IO) {
            SFCGetOrderList(params, callback).start()
        }
    }

    suspend fun getSfcIndex(callback: NetRequestCallback<SFCIndexResponse>) {
        withContext(Dispatchers.IO) {
            SFCGetIndexList(callback).start()
        }
    }
}
