/*
 * Wraps LocationServiceProvider.getInstance() in a no-argument function object, so callers can
 * fetch the provider only when they need it.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.LocationServiceProvider

internal object PassportSpiDepsCompanionLocationClosure2 : () -> LocationServiceProvider {

    override fun invoke(): LocationServiceProvider {
        return LocationServiceProvider.getInstance()
    }

}
