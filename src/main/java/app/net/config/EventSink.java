/*
 * Abstract receiver for events carried as string-keyed maps. NONE ignores every event, and
 * handleEvent does nothing unless a subclass overrides it.
 */
package app.net.config;

import java.util.HashMap;

public abstract class EventSink {
    public static EventSink NONE = new EventSink() {
        @Override
        public void handle(HashMap<String, Object> event) {

        }
    };

    public void handleEvent(final String callId, final HashMap<String, Object> event) {
    }

    public abstract void handle(HashMap<String, Object> event);
}
