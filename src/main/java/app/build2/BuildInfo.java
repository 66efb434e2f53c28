/*
 * Holds fixed build constants: a library package name, a release build type and debugging switched
 * off.
 */
package app.build2;

/**
 * Build info.
 */
public final class BuildInfo {
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.protobuf";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
