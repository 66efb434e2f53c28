/*
 * tagOf puts PREFIX before the name, so a class name Loader becomes the tag Ultron.Loader.
 */
package util;

/**
 * Log tags of the native-library loader's classes: the class name under the loader's prefix.
 */
public final class TagUtil {
    public static final String PREFIX = "Ultron.";

    private TagUtil() {
    }

    public static String tagOf(String name) {
        return PREFIX + name;
    }
}
