/*
 * Forwards the event id and its value map to Omega.trackEvent unchanged.
 */
package td;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * Sends an event with its values to Omega.
 */
public class EventTracker {

    public static void trackEvent(Context context, String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }
}
