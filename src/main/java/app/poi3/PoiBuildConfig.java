/*
 * Fixed build flags for the POI suggestion library: a release build with debugging and extra
 * logging off.
 */
package app.poi3;

public final class PoiBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.map.sug";
    public static final String BUILD_TYPE = "release";
    public static final boolean SHOWLOG = false;
}
