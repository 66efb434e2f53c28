/*
 * Converts an object to a field map by serialising it to a Gson tree and reading that tree back as
 * a generic map.
 */
package convert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a result object into a map of its fields, as its JSON form names them.
 */
public final class ResultConverter {
    private static final Gson GSON = new Gson();

    private ResultConverter() {
    }

    /** The object's fields by name (nested objects as maps); empty for null or a non-object. */
    public static Map<String, Object> toMap(Object result) {
        JsonElement tree = result == null ? null : GSON.toJsonTree(result);
        if (tree == null || !tree.isJsonObject()) {
            return new HashMap<>();
        }
        // Gson's generic map reading turns every number into a Double, so an int field 3 comes
        // back as 3.0; fields that were null are left out.
        return GSON.fromJson(tree, new TypeToken<Map<String, Object>>() { }.getType());
    }
}
