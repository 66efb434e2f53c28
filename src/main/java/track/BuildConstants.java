/*
 * Fixed build values for a release build of the omega library package, with DEBUG false and two
 * flavor names.
 */
package track;

public final class BuildConstants {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_HH = "hh";
    public static final String FLAVOR_KF = "kf";
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.omega";
}
