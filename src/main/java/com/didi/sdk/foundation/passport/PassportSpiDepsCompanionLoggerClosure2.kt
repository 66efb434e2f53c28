/*
 * Hands out Logger2 through a zero-argument function, and each invocation calls
 * Logger2.getInstance().
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.Logger2

internal object PassportSpiDepsCompanionLoggerClosure2 : () -> Logger2 {

    override fun invoke(): Logger2 {
        return Logger2.getInstance()
    }

}
