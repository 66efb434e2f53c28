/*
 * Constants fixing this build as a non-debug release of the honghu flavor, debug kit off.
 */
package app.buildinfo2;

public final class BuildInfo {
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.map.mapbase";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "honghu";
  public static final boolean openDebugKit = false;
}
