/*
 * Holds one event record: an id, a label, an optional Event and a map of attributes. Callers chain
 * setters on OmegaEvent.Builder and then call build(), which passes the builder to the constructor
 * to copy its fields.
 */
package app.speech.model;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class OmegaEvent {

    public String eventId;
    public String eventLabel;
    public Event event;
    public Map<String, Object> attrs;

    public OmegaEvent(Builder builder) {
        eventId = builder.eventId;
        eventLabel = builder.eventLabel;
        // The builder's map is taken by reference, not copied, so further addAttr calls on the
        // same builder also change events already built.
        attrs = builder.attrs;
        event = builder.event;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public Event getEvent() {
        return event;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    @Override
    public String toString() {
        return "OmegaEvent{" +
            "eventId='" + eventId + '\'' +
            ", eventLabel='" + eventLabel + '\'' +
            ", attrs=" + attrs +
            ", event=" + event +
            '}';
    }


    public static class Builder {
        public String eventId;
        /**
         * Defaults to an empty string, so an unset label prints as '' while an unset eventId or
         * event stays null.
         */
        public String eventLabel = "";
        public Event  event;
        /**
         * A fresh map for each builder. addAttr uses put, so a repeated key keeps only the last
         * value given.
         */
        public Map<String, Object> attrs = new HashMap<>();

        public OmegaEvent.Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public OmegaEvent.Builder eventLabel(String eventLabel) {
            this.eventLabel = eventLabel;
            return this;
        }

        public OmegaEvent.Builder event(Event event) {
            this.event = event;
            return this;
        }

        public OmegaEvent.Builder addAttr(String key, Object value) {
            this.attrs.put(key, value);
            return this;
        }

        public OmegaEvent build() {
            return new OmegaEvent(this);
        }
    }
}
