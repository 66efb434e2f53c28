/*
 * Sends the event to Omega with a one-entry map whose key "content" holds the given text.
 */
package stat;

import com.didichuxing.omega.sdk.Omega;

import java.util.Collections;

/**
 * The route statistics' reports: an event with its content, sent through Omega.
 */
public final class RouteStatReporter {
    private RouteStatReporter() {
    }

    public static void report(String eventId, String content) {
        Omega.trackEvent(eventId, Collections.singletonMap("content", content));
    }
}
