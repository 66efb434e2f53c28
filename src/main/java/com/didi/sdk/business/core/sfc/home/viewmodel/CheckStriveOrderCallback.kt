/*
 * Turns the reply to a check on whether an order can be grabbed into a Boolean for
 * checkResultBlock. It hides the loading indicator first on every path and calls the block once
 * per reply.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.BusinessManager
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 校验订单是否可抢请求的Callback
 */
class CheckStriveOrderCallback constructor(private val checkResultBlock: (Boolean) -> Unit) :
    NetRequestCallback<BaseNetResponse> {

    override fun onReceiveResponse(id: String?, response: BaseNetResponse?) {
        LoadingManager.getInstance().hideLoading()
        // Only errno 0 yields true. A null response or any other code shows the message and yields
        // false.
        if (response?.errno == 0) {
            checkResultBlock(true)
        } else {
            BusinessManager.getInstance().showError(response?.errmsg)
            checkResultBlock(false)
        }
    }

    /**
     * Network failures also show the error and report false, so the caller hears back on failure
     * as well as success.
     */
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingManager.getInstance().hideLoading()
        // 处理网络异常
        BusinessManager.getInstance().showError(response?.errmsg)
        checkResultBlock(false)
    }
}
