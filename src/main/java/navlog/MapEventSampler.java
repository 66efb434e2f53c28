/*
 * createEvent wraps a fresh EventTracker builder in an Event; addParam puts each key and value on
 * that builder and returns the same Event for chaining, and send tracks it.
 */
package navlog;

import n8.EventTracker;

/**
 * The map's event log under the name that the self-driving log (app/lanlaren/GalroToLogger) uses:
 * an event is built with its parameters and sent to the analytics SDK through n8.EventTracker.
 */
public final class MapEventSampler {
    private MapEventSampler() {
    }

    public static Event createEvent(String eventName) {
        return new Event(EventTracker.createEvent(eventName));
    }

    /**
     * One event being built; a later parameter with the same key replaces the earlier one.
     */
    public static final class Event {
        private final EventTracker.EventBuilder builder;

        /**
         * Package-private, so outside callers get an Event only through createEvent.
         */
        Event(EventTracker.EventBuilder builder) {
            this.builder = builder;
        }

        public Event addParam(String key, Object value) {
            builder.put(key, value);
            return this;
        }

        public void send() {
            builder.track();
        }
    }
}
