/*
 * Turns the WebService lookup into a `() -> WebService` function value that code expecting a
 * provider can use.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.WebService

internal object SpiDepsApiCompanionWebServiceClosure2 : () -> WebService {
    override fun invoke(): WebService {
        // Nothing is cached here, so each call repeats the lookup.
        return getWebService()
    }

    fun getWebService(): WebService {
        return WebService.getInstance()
    }
}
