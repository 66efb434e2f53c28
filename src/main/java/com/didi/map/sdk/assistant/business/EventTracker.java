/*
 * Builds analytics events: create names an event, put collects parameters into a map, and send
 * passes the name and map to Omega.trackEvent.
 */
package com.didi.map.sdk.assistant.business;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    public static Event create(String event_name) {
        return new Event(event_name);
    }

    public static class Event {
        public final String eventName;
        public final Map<String, Object> params = new HashMap<>();

        public Event(String event_name) {
            this.eventName = event_name;
        }

        /**
         * Returns the same event so calls can be chained; a repeated key overwrites the earlier
         * value.
         */
        public Event put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public void send() {
            Omega.trackEvent(eventName, params);
        }
    }
}
