/*
 * Looks up feature toggles through a factory and can memoise them in a map shared by all
 * instances. It reports each key once per instance to an optional recorder. Only getCachedToggle
 * reads and fills the shared map; the other overloads always go to the factory and store nothing.
 */
package app.toggle;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.IToggle;

import java.util.HashMap;

public class ToggleCache {
    public static final ToggleFactory toggleFactory = new ApolloToggleFactory();

    /**
     * Static, so toggles stored by one instance are served to every other; the map is created
     * lazily on the first lookup.
     */
    public static HashMap<String, IToggle> toggleCache = null;

    /**
     * Per instance, so a new instance reports a key again even when the shared map already holds
     * it.
     */
    public HashMap<String, Boolean> loggedKeys = new HashMap<>();

    public final IToggle getToggle(String key, boolean readLegency, boolean isCache) {
        boolean cacheUsed = false;
        IToggle toggle = null;

        if (toggleCache == null) {
            toggleCache = new HashMap<>();
        }
        if (isCache) {
            toggle = toggleCache.get(key);
            if (toggle != null) {
                cacheUsed = true;
            }
        }
        // A stored null counts as a miss, so a factory that returns null is asked again on every
        // call.
        if (toggle == null) {
            toggle = toggleFactory.getToggle(key, readLegency);
            cacheUsed = false;
            if (isCache) {
                toggleCache.put(key, toggle);
            }
        }
        // each key is reported to the recorder only once
        if (recorder != null && toggle != null && !TextUtils.isEmpty(key)) {
            Boolean logged = loggedKeys.get(key);
            if (logged == null) {
                loggedKeys.put(key, true);
                // The label reads "[cache]" only when a key's first reported lookup already hits
                // the shared map, for example one filled by another instance. A second
                // getCachedToggle on the same instance hits the cache but is not reported.
                String toggleString = "[" + (cacheUsed ? "cache" : "apollo") + "]" + toggle.toJsonObject().toString();
                recorder.record(key, toggleString);
            }
        }

        return toggle;
    }

    public IToggle getCachedToggle(String key) {
        return getToggle(key, false, true);
    }

    public IToggle getToggle(String key, boolean readLegency) {
        return getToggle(key, readLegency, false);
    }

    public IToggle getToggle(String key) {
        return getToggle(key, false);
    }


    public interface ToggleRecorder {
        void record(String key, String value);
    }

    public ToggleRecorder recorder;

    public void setRecorder(ToggleRecorder recorder) {
        this.recorder = recorder;
    }

}
