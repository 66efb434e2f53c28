/*
 * Supplies a MapService when invoked as a function: invoke defers to getMapService, which returns
 * MapService.getInstance().
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.MapService

object SpiDepsApiCompanionMapServiceClosure2 : () -> MapService {
    override fun invoke(): MapService {
        return getMapService();
    }

    fun getMapService(): MapService {
        return MapService.getInstance();
    }
}
