/*
 * Holds fixed build constants for the library: its package name, a release build type, one further
 * string, and debug and log switches both off.
 */
package address.ui;

/**
 * build config class
 *
 */
public final class AddressBuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.sdk.address";
    public static final String BUILD_TYPE = "release";
    public static final String SUG_D_P = "map_rec_sug_db";
    public static final boolean DEBUG = false;
    public static final boolean SHOWLOG = false;
}
