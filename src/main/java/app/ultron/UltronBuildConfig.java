/*
 * Fixed build constants for this library: release build type, debugging off, package name and
 * version name.
 */
package app.ultron;

public final class UltronBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.tools.ultron.integration";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.0.18.8.3";
}
