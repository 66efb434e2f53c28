/*
 * Turns the TTService lookup into a `() -> TTService` function value that code expecting a
 * provider can use.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.TTService

internal object SpiDepsApiCompanionTtsServiceClosure2 : () -> TTService {
    override fun invoke(): TTService {
        // Nothing is cached here, so each call repeats the lookup.
        return getTtsService()
    }

    fun getTtsService(): TTService {
        return TTService.getInstance()
    }
}
