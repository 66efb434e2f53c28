package analytics;

import com.didichuxing.omega.sdk.Omega;

/**
 * The speech modules' event reports, handed to Omega.
 */
public final class EventTracker {

    private EventTracker() {
    }

    /** Reports the event with no attributes. */
    public static void track(String eventId) {
        Omega.trackEvent(eventId);
    }
}
