/*
 * Compile-time constants for the library package name, a release build type and debug off.
 */
package ey;

public final class BuildInfo {
    public final static String LIBRARY_PACKAGE_NAME = "com.didi.tools.jvmti.libcoverage";
    public final static String BUILD_TYPE = "release";
    public final static boolean DEBUG = false;
}
