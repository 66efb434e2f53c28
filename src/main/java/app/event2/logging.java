/*
 * Forwards named event messages to one EventListener implementation found through
 * ComponentFactory.loadAll. getInstance loads InstanceHolder, which runs the private constructor
 * once and creates the single shared instance.
 */
package app.event2;

import java.util.Iterator;

import component.ComponentFactory;

/**
 * 日志打印类
 */
public class logging {

    public EventListener listener;

    private logging() {
        // the last loaded listener wins
        Iterator<EventListener> iterator = ComponentFactory.loadAll(EventListener.class).iterator();
        while (iterator.hasNext()) {
            listener = iterator.next();
        }
    }

    private static final class InstanceHolder {
        private static final logging INSTANCE = new logging();

        private static logging getInstance() {
            return INSTANCE;
        }

    }

    public void logEvent(final String name, final String message) {
        // With no implementation loaded, listener stays null and events are dropped.
        if (listener != null) {
            listener.onEvent(name, message);
        }
    }

    public static logging getInstance() {
        return InstanceHolder.getInstance();
    }
}
