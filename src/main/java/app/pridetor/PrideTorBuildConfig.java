/*
 * Fixed build constants for this library: release build type, debugging off, package name and
 * version name.
 */
package app.pridetor;

public final class PrideTorBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.dfbasesdk";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.5.33";
}
