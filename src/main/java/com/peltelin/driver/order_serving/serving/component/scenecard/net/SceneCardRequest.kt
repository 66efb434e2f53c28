/*
 * Sends a POST request for one order's scene card to the dGetSceneCard path, carrying the
 * pay-config token and the current city ID, and hands the SceneCardResponse result to the caller's
 * callback.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.net

import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse

class SceneCardRequest {

    /**
     * 请求订单的场景卡片
     *
     * @param orderId  订单 ID
     * @param callback 回调
     */
    fun requestSceneCard(orderId: String?, callback: NetRequestCallback<SceneCardResponse>): Any? {
        // Token and city ID are read from their providers on each call, so every request uses
        // their values at that moment; orderId may be null and is added under oid without a check.
        val param = NetParam.Builder()
            .setToken(PayConfigProvider.getInstance().token)
            .setPath("dGetSceneCard")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .addParam("city_id", LocationServiceProvider.getInstance().cityId)
            .build()
        // The response comes back through callback; the value sendRequest returns is passed on
        // untyped.
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }
}
