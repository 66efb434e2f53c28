/*
 * Invoking this object as a function returns the CallService.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.CallService

internal object SpiDepsApiCompanionPhoneCallerClosure2 : () -> CallService {

    override fun invoke(): CallService {
        // Looked up anew each time.
        return getPhoneCaller()
    }


    // 打电话
    fun getPhoneCaller() = CallService.instance()
}
