/*
 * Invoking this object as a zero-argument function returns the PrivacyProtocolService.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.PrivacyProtocolService

internal object SpiDepsApiCompanionPrivacyProtocolServiceClosure2 : () -> PrivacyProtocolService {

    override fun invoke(): PrivacyProtocolService {
        // Resolved on each invoke and never stored.
        return getPrivacyProtocolService()
    }


    // 隐私协议 service
    fun getPrivacyProtocolService() = PrivacyProtocolService.instance()

}
