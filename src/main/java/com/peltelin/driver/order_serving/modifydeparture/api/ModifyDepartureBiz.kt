/*
 * Builds a POST request to the base URL from PayConfigProvider at path dUpdateDeparture, carrying
 * update_id and oid, with the thread type set to MAIN, and hands it to NetRequestManager with the
 * caller's callback.
 */
package com.peltelin.driver.order_serving.modifydeparture.api

import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel

class ModifyDepartureBiz {
    fun updateDeparture(updateId: String?, oid: String?, callback: NetRequestCallback<ModifyDepartureResultModel>?): Any? {
        val params = NetParam.Builder()
                .setUrl(PayConfigProvider.getInstance().getBaseUrl())
                .setPath("dUpdateDeparture")
                .setRequestType(NetRequestType.POST)
                .setThreadType(ThreadType.MAIN)
                .addParam("update_id", updateId)
                .addParam("oid", oid)
                .build()
        // Returns whatever sendRequest yields, unchanged; the ids and the callback are passed
        // through exactly as given, null included.
        return NetRequestManager.getInstance().sendRequest(params, callback);
    }
}
