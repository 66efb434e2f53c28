/*
 * Supplies a DialogService when invoked as a function: invoke defers to getDialogService, so each
 * call goes through DialogService.getInstance() again.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.DialogService

object SpiDepsApiCompanionDialogServiceClosure2 : () -> DialogService {
    override fun invoke(): DialogService {
        return getDialogService();
    }

    fun getDialogService(): DialogService {
        return DialogService.getInstance();
    }
}
