/*
 * Fixed build constants: two flavor names, the library package name, and a release build type with
 * debugging off.
 */
package app.listenmode;

public final class ListenModeBuildConfig {

    public static final String FLAVOR_KF = "kf";
    public static final String FLAVOR_HH = "hh";
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.modesettings.api";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
