/*
 * Compile-time constants for a release, non-debug build of the business config library, with two
 * flavor names.
 */
package app.businessconfig;

public final class BusinessBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.businessconfig.api";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_KF = "kf";
    public static final String FLAVOR_HH = "hh";
}
