package app.buildinfo3;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR_KF = "kf";
    public static final String FLAVOR_HH = "hh";
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.dispatch.api";
}
