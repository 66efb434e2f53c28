/*
 * Supplies a LocationService when invoked as a function: invoke defers to getLocService, which
 * asks LocationService.getInstance() again on each call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.LocationService

object SpiDepsApiCompanionLocServiceClosure2 : () -> LocationService {
    override fun invoke(): LocationService {
        return getLocService()
    }

    fun getLocService(): LocationService {
        return LocationService.getInstance()
    }

}
