/*
 * Sends analytics events through the Omega SDK by reflection. The singleton is created on the
 * first getInstance through the holder class and resolves the SDK class by name once. If the class
 * is absent, the field stays null: every call becomes a no-op and getOmegaId returns an empty
 * string. Calls go through ReflectUtil by method name and parameter types.
 */
package upgrade.report;

import java.util.Map;

import reflection.ReflectUtil;

/**
 * 通过反射调用 Omega SDK 埋点
 *
 */
public class OmegaTracker {
    public static class SingletonHolder {
        public static final OmegaTracker instance = new OmegaTracker();
    }

    public static OmegaTracker getInstance() {
        return SingletonHolder.instance;
    }

    public Class<?> omegaClass;

    public OmegaTracker() {
        try {
            omegaClass = Class.forName("com.didichuxing.omega.sdk.init.OmegaSDK");
        } catch (ClassNotFoundException e) {
            // A missing SDK is not fatal: the stack trace is printed and omegaClass stays null.
            e.printStackTrace();
        }
    }

    public void trackEvent(String eventId) {
        if (omegaClass != null) {
            ReflectUtil.invoke(omegaClass, "trackEvent", new Class[]{String.class}, new Object[]{eventId});
        }
    }

    public void trackEventWithAttrs(String eventId, Map<String, Object> attr) {
        if (omegaClass != null) {
            ReflectUtil.invoke(omegaClass, "trackEvent", new Class[]{String.class, Map.class}, new Object[]{eventId, attr});
        }
    }

    public String getOmegaId() {
        if (omegaClass != null) {
            return (String) ReflectUtil.invoke(omegaClass, "getOmegaId", null, null);
        } else {
            return "";
        }
    }

}
