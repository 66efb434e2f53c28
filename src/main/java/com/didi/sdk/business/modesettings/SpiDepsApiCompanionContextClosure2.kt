/*
 * Acts as a provider of ContextProviderService rather than a platform Context: invoke delegates to
 * getContext, which returns ContextProviderService.getInstance() on every call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.ContextProviderService

object SpiDepsApiCompanionContextClosure2 : () -> ContextProviderService {
    override fun invoke(): ContextProviderService {
        return getContext();
    }

    fun getContext(): ContextProviderService {
        return ContextProviderService.getInstance();
    }
}
