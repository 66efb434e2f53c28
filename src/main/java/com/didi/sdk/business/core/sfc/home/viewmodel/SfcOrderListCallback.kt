/*
 * Passes the order-list reply to the view model, tagged with the requestType fixed at construction
 * so the model can tell which request answered. It handles no loading indicator or error display
 * itself.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * SFC订单列表请求回调
 */
class SfcOrderListCallback constructor(
    private val model: SFCMatchOrderListViewModel,
    private val requestType: Int
) : NetRequestCallback<SFCOrderResponse> {

    override fun onReceiveResponse(id: String?, response: SFCOrderResponse?) {
        // A null response or non-zero errno is treated as failure, and the response is still
        // handed over.
        if (response?.errno == 0) {
            model.onOrderListSuccess(requestType, response)
        } else {
            model.onOrderListFailure(requestType, response)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        model.onOrderListFailure(requestType, response)
    }

}
