/*
 * Compile-time build constants: two flavor names, a false debug flag, the release build type and a
 * package name.
 */
package assistant.api;

public final class BuildInfo {
    public static final String FLAVOR_KF = "kf";
    public static final String FLAVOR_HH = "hh";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.ai_assistant.api";

}
