/*
 * Turns the reply to a travel-status query into one call of a three-argument block: success,
 * status code and error message.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 查询行程状态回调
 */
class CheckTravelStatusCallback(
    val block: (Boolean, Int?, String?) -> Unit
) :
    NetRequestCallback<CheckTravelStatusResponse> {

    override fun onReceiveResponse(id: String?, response: CheckTravelStatusResponse?) {
        BusinessApi.getInstance().onRequestFinished()
        // Success needs a response with errno 0, so a null response reports false with a null
        // status and message.
        val success = response?.errno == 0
        val status = response?.travelStatus?.status
        val errMsg = response?.errmsg
        block.invoke(success, status, errMsg)
    }

    /**
     * Both paths call onRequestFinished before the block; an error always reports false with a
     * null status.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        BusinessApi.getInstance().onRequestFinished()
        block.invoke(false, null, response?.errmsg)
    }

}
