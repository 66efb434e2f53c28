/*
 * Invoking this object as a zero-argument function returns the TrackService.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.TrackService

internal object SpiDepsApiCompanionTrackerClosure2 : () -> TrackService {

    override fun invoke(): TrackService {
        // Not cached.
        return getTracker()
    }


    // 埋点Service
    fun getTracker(): TrackService = TrackService.instance()
}
