/*
 * Supplies an ActivityService when invoked as a function: invoke defers to getActivityService,
 * which returns whatever ActivityService.getInstance() yields on every call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.ActivityService

object SpiDepsApiCompanionActivityServiceClosure2 : () -> ActivityService {
    override fun invoke(): ActivityService {
        return getActivityService();
    }

    fun getActivityService(): ActivityService {
        return ActivityService.getInstance();
    }
}
