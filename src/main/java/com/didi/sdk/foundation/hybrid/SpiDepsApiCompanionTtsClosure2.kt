/*
 * Invoking this object as a function returns the TTService from its instance call.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.TTService

internal object SpiDepsApiCompanionTtsClosure2 : () -> TTService {

    override fun invoke(): TTService {
        return getTts()
    }

    // 语音播报service
    fun getTts(): TTService = TTService.instance()

}
