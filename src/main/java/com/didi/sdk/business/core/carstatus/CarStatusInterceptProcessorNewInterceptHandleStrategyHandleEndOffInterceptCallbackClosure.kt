/*
 * Handles the outcome of the end-off intercept dialog flow. On success it may send an end-off
 * request through the online state business service, and on both success and failure it resets the
 * end-off state in EndOffInterveneDialog.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

/**
 * 下班拦截弹窗任务流回调
 */
class CarStatusInterceptProcessorNewInterceptHandleStrategyHandleEndOffInterceptCallbackClosure(private val data: OnlineStateServiceProvider.SetOnlineStatusResponse.InterceptData) : DialogServiceProvider.SimpleCallback<Any?>() {

    override fun onSuccess(dialogOrderId: String?, response: Any?, key: String?) {
        // Only an intercept type of 1 triggers endOff with default params; any other type just
        // clears the state.
        if (data.type == 1) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create(), null)
        }
        EndOffInterveneDialog.updateEndOffState(false)
    }

    override fun onFailure(dialogOrderId: String?, response: Any?, key: String?) {
        EndOffInterveneDialog.updateEndOffState(false)
    }
}
