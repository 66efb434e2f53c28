/*
 * Acts as a no-argument provider of BroadOrderService: invoke delegates to getBroadOrderService,
 * so calling the object and calling the getter both reach BroadOrderService.getInstance().
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.broadorder.BroadOrderService

object SpiDepsApiCompanionBroadOrderServiceClosure2 : () -> BroadOrderService {
    override fun invoke(): BroadOrderService {
        return getBroadOrderService();
    }

    fun getBroadOrderService(): BroadOrderService {
        return BroadOrderService.getInstance();
    }
}
