/*
 * Chooses, by the flag, between a shared Gson that writes nulls and GsonUtils.toJson.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util3.GsonUtils;

/**
 * An object as JSON text; with serializeNulls the fields that are null are written too (Gson's
 * serializeNulls, as z0/ServiceFactory writes its request JSON). Without it, GsonUtils.toJson.
 */
public final class JsonUtils {

    /**
     * Built once and reused, since Gson instances are thread-safe. Here a null name field is
     * written as {"name":null}.
     */
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().serializeNulls().create();

    private JsonUtils() {
    }

    public static String toJson(Object value, boolean serializeNulls) {
        return serializeNulls ? GSON_WITH_NULLS.toJson(value) : GsonUtils.toJson(value);
    }
}
