/*
 * Static helpers that treat null the same as an empty collection or map, so callers need no
 * separate null check.
 */
package com.sdk.address.fastframe;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for the address SDK.
 */
public final class CollectionUtil {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** The collection's size, 0 for null. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
