/*
 * Treats a null collection as empty: isEmpty gives true and size gives 0, so callers need no null
 * check.
 */
package com.didi.hawaii.utils;

import java.util.Collection;

/**
 * Null-safe checks of the map engines' lists.
 */
public final class CollectionsUtils {
    private CollectionsUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
