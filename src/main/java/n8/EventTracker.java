/*
 * Gives random sampling checks on a 0–1000 or 0–100 scale, and a fluent builder that gathers
 * attributes under an event name and hands them to the Omega SDK as one event. Callers create a
 * builder, chain put or putAll, then call track once all attributes are set.
 */
package n8;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class EventTracker {
    public static final Random RANDOM = new Random();
    public static boolean isHitPermille(int probability) {
        boolean hit = false;
        if (probability >= 1000) {
            hit = true;
        } else if (probability <= 0) {
            hit = false;
        } else {
            // Draws 0 to 999, so probability 5 hits only when the draw is 0 to 4, about 5 times in
            // 1000.
            hit = RANDOM.nextInt(1000) < probability;
        }
        return hit;
    }

    public static boolean isHitPercent(int probability) {
        boolean hit = false;
        if (probability >= 100) {
            hit = true;
        } else if (probability <= 0) {
            hit = false;
        } else {
            hit = RANDOM.nextInt(100) < probability;
        }
        return hit;
    }

    public static EventBuilder createEvent(String eventName) {
        return new EventBuilder(eventName);
    }

    public static class EventBuilder {
        public final String eventName;
        public final Map<String, Object> attributes = new HashMap<>();

        public EventBuilder(String eventName) {
            this.eventName = eventName;
        }

        public Map<String, Object> getAttributes() {
            return attributes;
        }

        /**
         * Builds a fresh Event on each call, adding the network type before the gathered
         * attributes; calling track twice sends two events with the same attributes.
         */
        public void track() {
            Event event = new Event(eventName);
            event.putNetType();
            event.putAllAttrs(attributes);
            Omega.trackEvent(event);
        }

        public EventBuilder putAll(Map<String, Object> attributes) {
            this.attributes.putAll(attributes);
            return this;
        }

        public EventBuilder put(String key, Object value) {
            attributes.put(key, value);
            return this;
        }
    }
}
