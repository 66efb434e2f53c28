/*
 * Invoking this object as a function returns the ToastService through its instance call.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.ToastService

internal object SpiDepsApiCompanionToastClosure2 : () -> ToastService {

    override fun invoke(): ToastService {
        return getToast()
    }

    // toast service
    fun getToast() = ToastService.instance()

}
