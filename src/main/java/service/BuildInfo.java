package service;

/**
 * Build information constants.
 */
public final class BuildInfo {

    public static final String BUILD_TYPE = "release";

    /**
     * A compile-time constant, so code guarded by it can be left out of the build.
     */
    public static final boolean DEBUG = false;

    /** Library package name */
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.commoninterfacelib";
}
