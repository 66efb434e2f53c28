/*
 * Process-wide holder of one thread-safe map of strings, made once when the class loads.
 */
package app.payment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The payment values that hold for every pay page (the channel id among them), kept for the
 * app's run.
 */
public final class GlobalParamsStore {
    private static final GlobalParamsStore INSTANCE = new GlobalParamsStore();

    private final Map<String, String> globalParams = new ConcurrentHashMap<>();

    private GlobalParamsStore() {
    }

    public static GlobalParamsStore getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getGlobalParams() {
        // Returns the live map, not a copy, so a put through it is seen by every caller;
        // ConcurrentHashMap rejects null keys and values.
        return globalParams;
    }
}
