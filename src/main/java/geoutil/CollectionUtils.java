/*
 * Adds a Map emptiness check to app.util3.CollectionUtils. A null map counts as empty, so callers
 * need no separate null test.
 */
package geoutil;

import java.util.Map;

/**
 * Emptiness checks of the geofence code: a collection's are app.util3.CollectionUtils'.
 */
public final class CollectionUtils extends app.util3.CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
