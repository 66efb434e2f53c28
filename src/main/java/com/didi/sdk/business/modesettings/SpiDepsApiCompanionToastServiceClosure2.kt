/*
 * Supplies a ToastService when invoked as a function: invoke defers to getToastService, which
 * returns ToastService.getInstance() on each call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.ToastService

object SpiDepsApiCompanionToastServiceClosure2 : () -> ToastService {
    override fun invoke(): ToastService {
        return getToastService()
    }

    fun getToastService(): ToastService {
        return ToastService.getInstance()
    }
}
