/*
 * Turns the TrackService lookup into a `() -> TrackService` function value that code expecting a
 * provider can use.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.TrackService

internal object SpiDepsApiCompanionTrackerClosure2 : () -> TrackService {
    override fun invoke(): TrackService {
        // Nothing is cached here, so each call repeats the lookup.
        return getTracker()
    }

    fun getTracker(): TrackService {
        return TrackService.getInstance()
    }
}
