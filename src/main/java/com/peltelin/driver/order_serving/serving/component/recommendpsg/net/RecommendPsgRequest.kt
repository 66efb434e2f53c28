/*
 * Provides the network calls for the recommend-passenger card. One reports that the driver is not
 * interested through the shared home click report. The other POSTs a card request carrying the
 * order id, remark and current location. Both accept a null callback.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.net

import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.business.core.home.api.HomeApiRequest
import com.didi.sdk.business.core.home.api.HomeClickEnum
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse

class RecommendPsgRequest {

    fun reportUninterest(callback:NetRequestCallback<BaseNetResponse>?){
        // The report carries a single remark entry, whose value comes from the
        // DRIVER_RECOMMEND_PASSENGER_UNINTEREST click enum.
        HomeApiRequest.report(mapOf("remark" to HomeClickEnum.DRIVER_RECOMMEND_PASSENGER_UNINTEREST.getValue()),callback)
    }
    /**
     * Returns whatever NetRequestManager.request returns, which callers may ignore. The callback
     * thread is set to MAIN. need_content is always sent as 1. Latitude and longitude are read
     * from the location provider when this is called, not cached.
     */
    fun requestRecommendCard(orderId:String?,remark:String?,callback:NetRequestCallback<RecommendPsgResponse>?):Any?=NetRequestManager.getInstance()
        .request(NetParam.Builder()
            .setBaseUrl(PayConfigProvider.getInstance().getBaseUrl())
            .setApi("dRecommendCard")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid",orderId)
            .addParam("need_content",1)
            .addParam("remark",remark)
            .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
            .addParam("lng",
                LocationServiceProvider.getInstance().getLongitude()
            )
            .build(),callback)

}
