/*
 * Passes an event id and its attributes straight to the tracking SDK.
 */
package app.stats

import com.didichuxing.omega.sdk.Omega

object OmegaTracker {
    fun trackEvent(eventId: String?, mapTracks: Map<String, Any>) {
        Omega.trackEvent(eventId, mapTracks)
    }
}
