/*
 * Invoking this object as a zero-argument function returns the ShareService.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.ShareService

internal object SpiDepsApiCompanionShareServiceClosure2 : () -> ShareService {

    override fun invoke(): ShareService {
        // Looked up per call.
        return getShareService()
    }

    // 分享 service
    fun getShareService() = ShareService.instance()


}
