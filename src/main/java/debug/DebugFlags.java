/*
 * Reads a switch from Android's system properties through reflection, since SystemProperties is
 * not public SDK API; any failure reads as off.
 */
package debug;

import java.lang.reflect.Method;

/**
 * Debug switches of the speech pipeline, read from system properties
 * ({@code adb shell setprop debug.speech.inject true}).
 */
public final class DebugFlags {

    public static final String PROP_INJECT = "debug.speech.inject";

    private DebugFlags() {
    }

    /** Whether PCM injection into the recording pipeline is allowed. */
    public static boolean isInjectionEnabled() {
        // parseBoolean is true only for "true" in any letter case, so a null from a failed read,
        // or any other value, means off.
        return Boolean.parseBoolean(systemProperty(PROP_INJECT));
    }

    private static String systemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
