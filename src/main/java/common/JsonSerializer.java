package common;

import com.google.gson.Gson;

/**
 * Turns an object into its JSON text (Gson), as the startup-time upload sends its parameters.
 */
public final class JsonSerializer {
    private static final Gson GSON = new Gson();

    private JsonSerializer() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
