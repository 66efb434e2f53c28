/*
 * Forwards plugin events to an EventSender implementation that ComponentFactory finds when the
 * singleton is first built. The constructor keeps the last implementation returned. sendEvent
 * drops events silently if none was found or the context is null.
 */
package app.vallatro.plugin;

import android.content.Context;

import java.util.Map;

import loader.ComponentFactory;

/**
 * 插件事件分发器<br/>
 * 分发插件事件给外界
 */
public class PluginDispatcher {

    public final static class SingletonHolder {
        public static PluginDispatcher INSTANCE = new PluginDispatcher();

        public static PluginDispatcher get() {
            return INSTANCE;
        }
    }

    public EventSender delegate;

    public static PluginDispatcher getInstance() {
        return SingletonHolder.get();
    }

    public PluginDispatcher() {

        // Each pass overwrites delegate, so when there are several implementations only the last
        // one returned is used.
        for (EventSender impl : ComponentFactory.loadAll(EventSender.class)) {
            delegate = impl;
        }

    }

    /**
     * @param type     事件类型<br/>
     * @param eventId  事件id <br/>
     * @param error    异常<br/>
     * @param params   事件参数<br/>
     */
    public void sendEvent(Context context, int type, String msg, int eventId, String error, Map params) {
        if (delegate != null && context != null) {
            delegate.send(context, type, msg, eventId, error, params);
        }
    }

}
