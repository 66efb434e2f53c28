/*
 * Exposes PayConfigProvider as a single shared function object that takes no arguments.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.PayConfigProvider

internal object PassportSpiDepsCompanionRequestEnvClosure2 : () -> PayConfigProvider {
    override fun invoke(): PayConfigProvider {
        // Nothing is cached here, so each call queries getInstance() again.
        return PayConfigProvider.getInstance()
    }
}
