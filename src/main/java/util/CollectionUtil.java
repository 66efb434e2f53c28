package util;

import app.util3.CollectionUtils;

/**
 * The collection helpers under the name the map fence code calls them by; the work is
 * CollectionUtils'.
 */
public class CollectionUtil extends CollectionUtils {
}
