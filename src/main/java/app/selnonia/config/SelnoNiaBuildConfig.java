package app.selnonia.config;

/**
 * Build configuration constants for the safe driving API library.
 */
public final class SelnoNiaBuildConfig {

    /**
     * Flavor names, kept alongside the fixed release build settings below.
     */
    public static final String FLAVOR_HH = "hh";
    public static final String FLAVOR_KF = "kf";

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.selnonia.api";
}
