/*
 * Compile-time constants describing this library build: package name, release build type,
 * debugging disabled, and the two flavor names.
 */
package sfc.api;

public final class SfcBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.sfc.api";

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR_HH = "hh";
    public static final String FLAVOR_KF = "kf";
}
