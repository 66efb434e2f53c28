package app.buildconfig;

/**
 * Current library build configuration.
 */
@SuppressWarnings({"unused", "SameReturnValue"})
public final class BuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.omega.api";

    public static final boolean DEBUG = false;

    public static final String FLAVOR_KF = "kf";

    public static final String FLAVOR_HH = "hh";

    public static final String BUILD_TYPE = "release";
}
