/*
 * Callback that, on each call, reopens a ready serving order from the serving service's cache, or
 * else reshows the broad order manager's cached order; it keeps no state between calls.
 */
package com.didi.sdk.business.broadorder

import android.app.Activity
import com.didi.sdk.business.api.ActivityHelper
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.serving.ServingService

/**
 * Shows the ready cached serving order, or else the cached broad order.
 */
internal object BroadOrderRecoveryOnForegroundStateChangedClosure : () -> Unit {

    override operator fun invoke() = recoverBroadOrder().run { }

    fun recoverBroadOrder() {
        val servingService = ServingService.getInstance()
        val orderCache = servingService.orderCache
        val servingHandler = orderCache.servingHandler
        // If a ready order is already showing, control falls to the broad-order branch, as it does
        // for a null or unready handler.
        if (servingHandler != null && servingHandler.isReady && !servingService.isOrderShowing) {
            servingService.navigator.show(servingHandler.orderId)
        } else {
            val manager = BroadOrderManager.getInstance()
            if (manager.isEnabled) {
                if (!ActivityHelper.getInstance().isTopActivity(ContextProviderService.getInstance().currentActivity as Activity?)) {
                    val broadOrderCache = manager.orderCache
                    manager.show(broadOrderCache.order)
                }
            }
        }
    }
}
