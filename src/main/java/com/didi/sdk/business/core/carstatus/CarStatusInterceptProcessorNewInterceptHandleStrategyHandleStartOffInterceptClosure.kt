/*
 * Starts the start-off request through OnlineStateBusinessService when the start-off intercept
 * dialog flow succeeds; failure is left to the SimpleCallback base.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService

/**
 * 上班拦截弹窗任务流回调
 */
class CarStatusInterceptProcessorNewInterceptHandleStrategyHandleStartOffInterceptClosure() : DialogServiceProvider.SimpleCallback<Any?>() {

    override fun onSuccess(dialogOrderId: String?, response: Any?, key: String?) {
        OnlineStateBusinessService.getInstance().startOff(null);
    }
}
