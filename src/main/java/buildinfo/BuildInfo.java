/*
 * Compile-time constants naming the library package and marking a release, non-debug build.
 */
package buildinfo;

public final class BuildInfo {

    public static final String LIBRARY_PACKAGE_NAME = "com.didi.payment.base";
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
    public static final String AAR_MODE = "release";
}
