/*
 * One null-tolerant emptiness check for any Collection.
 */
package utils;

import java.util.Collection;

/**
 * List checks of the speech modules.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** True when the collection holds at least one element; null counts as empty. */
    public static boolean isNotEmpty(Collection<?> collection) {
        // The null test runs first, so isEmpty is never called on null.
        return collection != null && !collection.isEmpty();
    }
}
