/*
 * Fixed build constants: library package name, release build type, and debugging turned off.
 */
package app.buildinfo;

public final class DotteeBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.hawaii.dottee.api";

  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
