/*
 * Forwards each id to the same-named tracker singleton in the business API package, which is
 * looked up anew on every call.
 */
package analytics;

/**
 * The speech modules' event reports, handed to the business code's tracker (Omega).
 */
public final class EventTracker {

    private EventTracker() {
    }

    /** Reports the event with no attributes. */
    public static void track(String eventId) {
        com.didi.sdk.business.api.EventTracker.getInstance().track(eventId);
    }
}
