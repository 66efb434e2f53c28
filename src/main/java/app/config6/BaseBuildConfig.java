/*
 * Compile-time constants marking a release, non-debug build of this library.
 */
package app.config6;

public final class BaseBuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.base.privatelib";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
