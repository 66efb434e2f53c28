/*
 * Supplies the push package's PushService when invoked as a function: invoke defers to
 * getPushService, which returns PushService.getInstance().
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.push.PushService

object SpiDepsApiCompanionPushServiceClosure2 : () -> PushService {
    override fun invoke(): PushService {
        return getPushService();
    }

    fun getPushService(): PushService {
        return PushService.getInstance();
    }
}
