/*
 * Delegates to GsonUtils.toJson, so callers turn any object into JSON text through one fixed entry
 * point.
 */
package common;

import app.util3.GsonUtils;

/**
 * Turns an object into its JSON text, as the startup-time upload sends its parameters: the first
 * commit's GsonUtils.toJson under the name the upload reads.
 */
public final class JsonSerializer {

    private JsonSerializer() {
    }

    public static String toJson(Object value) {
        return GsonUtils.toJson(value);
    }
}
