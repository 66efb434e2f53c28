package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * An object as JSON text; with serializeNulls the fields that are null are written too.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().serializeNulls().create();

    private JsonUtils() {
    }

    public static String toJson(Object value, boolean serializeNulls) {
        return (serializeNulls ? GSON_WITH_NULLS : GSON).toJson(value);
    }
}
