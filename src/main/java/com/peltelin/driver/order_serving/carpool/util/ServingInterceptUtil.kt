/*
 * A stateless helper whose single function wraps the order's intercept model in an InterceptParam.
 * It hands that param to the online state service and returns the service's answer.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.app.Activity
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam

/**
 * The interception that an order carries into its serving (the order's general intercept data):
 * run through the online state's intercept service, as the arrival's interception is.
 */
class ServingInterceptUtil {
    companion object {
        /** True when an interception was started; an order without one starts none. */
        fun intercept(activity: Activity?, interceptModel: InterceptModel?): Boolean {
            // The elvis return gives false at once for a null model, so the service is never
            // called in that case.
            interceptModel ?: return false
            return OnlineStateBusinessService.getInstance().startIntercept(InterceptParam.Builder().build(interceptModel))
        }
    }
}
