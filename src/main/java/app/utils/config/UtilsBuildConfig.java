package app.utils.config;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class UtilsBuildConfig {

    /**
     * Build constants for the utils library; DEBUG is false in release.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.utilslib";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

}
