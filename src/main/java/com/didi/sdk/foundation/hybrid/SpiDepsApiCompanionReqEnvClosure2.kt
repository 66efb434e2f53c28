/*
 * Invoking this object as a function returns the RequestEnvService.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.RequestEnvService

internal object SpiDepsApiCompanionReqEnvClosure2 : () -> RequestEnvService {

    override fun invoke(): RequestEnvService {
        // Nothing is cached between calls.
        return getReqEnv()
    }

    // 环境变量 service
    fun getReqEnv(): RequestEnvService = RequestEnvService.instance()
}
