/*
 * Fixed application build constants: id, release type, online flavor, version code 1 with its
 * name, and debugging turned off.
 */
package app.toggle;

public final class AppBuildConfig {
    public static final String APPLICATION_ID = "com.dmap.apollo";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "online";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0-online";
}
