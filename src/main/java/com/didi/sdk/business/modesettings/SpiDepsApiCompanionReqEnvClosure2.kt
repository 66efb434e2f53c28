/*
 * Supplies a RequestEnvService when invoked as a function: invoke defers to getReqEnv, which
 * returns RequestEnvService.getInstance() on each call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.RequestEnvService

object SpiDepsApiCompanionReqEnvClosure2 : () -> RequestEnvService {
    override fun invoke(): RequestEnvService {
        return getReqEnv()
    }

    fun getReqEnv(): RequestEnvService {
        return RequestEnvService.getInstance();
    }
}
