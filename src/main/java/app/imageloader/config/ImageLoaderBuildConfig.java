/*
 * Compile-time build constants for the image loader library: its package name, a release build
 * with DEBUG off, and two flavor names.
 */
package app.imageloader.config;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ImageLoaderBuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.tools.imageloader";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR_HH = "hh";
    public static final String FLAVOR_KF = "kf";

}
