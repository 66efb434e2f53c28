/*
 * Static helpers that recognise and strip the "wp.new." event prefix, and hand out a new
 * WakeEventManager as the EventManager for the old engine.
 */
package app.wake.manager;

import event.EventManager;
import util.Logger;

/**
 * 唤醒引擎选择工厂
 */
public class WakeEngineFactory {

    public static final String PREFIX_NEW_ENGINE = "wp.new.";
    public static final String KEY_USE_NEW_ENGINE = "use_new_engine";
    public static final String TAG = "EventManagerFactory";

    /**
     * Example: "wp.new.start" loses its seven prefix characters and becomes "start"; "wp.start"
     * and null come back unchanged.
     */
    public static String stripNewEnginePrefix(String event) {
        if (hasNewEnginePrefix(event)) {
            return event.substring(PREFIX_NEW_ENGINE.length());
        }
        return event;
    }

    public static boolean hasNewEnginePrefix(String event) {
        return event != null && event.startsWith(PREFIX_NEW_ENGINE);
    }

    /**
     * 创建旧引擎的EventManager
     * @return EventManager
     */
    public static EventManager createEventManager() {
        Logger.debug(TAG+"Creating EventManagerWake (old engine)");
        return new WakeEventManager();
    }
}
