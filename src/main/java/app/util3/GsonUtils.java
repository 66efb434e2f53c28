/*
 * Wraps a single shared Gson instance for JSON conversion and turns parse failures into null.
 */
package app.util3;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtils {
    public static final Gson gson = new Gson();

    public GsonUtils(){

    }

    public static String toJson(final Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(final String json, final Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only JsonSyntaxException is caught here, so other exceptions propagate, unlike the Type
     * overload, which returns null for any Exception.
     */
    public static <T> T fromJson(final String json, final Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
