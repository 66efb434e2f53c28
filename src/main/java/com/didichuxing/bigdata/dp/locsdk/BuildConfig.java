package com.didichuxing.bigdata.dp.locsdk;

/**
 * <p>
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    /**
     * Whether to enable development debug
     */
    public static final boolean DEBUG = false;

    /**
     * Library package name (depend on aar import to project)
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.bigdata.dp.locsdk";

    /**
     * Build type(debug,release)
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Build version
     */
    public static final String BUILD_VERSION = "202510291714";

    /**
     * Build time stamp
     */
    public static final long BUILD_TIMESTAMP = 1761729262839L;

    /**
     * Build branch
     */
    public static final String BUILD_BRANCH = "";

    /**
     * SDK version
     */
    public static final String SDK_VERSION = "4.0.2.81-honghu";
}
