/*
 * Acts as a no-argument provider of LocationReportService: invoke delegates to
 * getLocReportService, so calling the object or the getter both end at
 * LocationReportService.getInstance().
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.LocationReportService

object SpiDepsApiCompanionLocReportServiceClosure2 : () -> LocationReportService {
    override fun invoke(): LocationReportService {
        return getLocReportService()
    }

    fun getLocReportService(): LocationReportService {
        return LocationReportService.getInstance()
    }

}
