/*
 * Provides BusinessManager through a single shared function object that takes no arguments.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.BusinessManager

internal object PassportSpiDepsCompanionToastServiceClosure2 : () -> BusinessManager {
    override fun invoke(): BusinessManager {
        // No result is kept between calls, so each invocation asks getInstance() again.
        return BusinessManager.getInstance()
    }
}
