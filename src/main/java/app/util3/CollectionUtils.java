/*
 * Null-tolerant collection helpers: a null collection counts as size zero and as empty, and
 * joining a null iterable yields null instead of a string.
 */
package app.util3;

import android.text.TextUtils;

import java.util.Collection;

public class CollectionUtils {
    public static final CharSequence DEFAULT_JOIN_SEPARATOR = ",";

    /**
     * Throws AssertionError, so no instance can be created.
     */
    public CollectionUtils() {
        throw new AssertionError();
    }

    public static <V> int size(final Collection<V> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static String join(final Iterable iterable) {
        return iterable == null ? null : TextUtils.join(DEFAULT_JOIN_SEPARATOR, iterable);
    }

    public static <V> boolean isEmpty(final Collection<V> collection) {
        return collection == null || collection.size() == 0;
    }
}
