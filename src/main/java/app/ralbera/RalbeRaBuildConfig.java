/*
 * Build constants for a release, non-debug library build, plus two flavor name strings.
 */
package app.ralbera;

public final class RalbeRaBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.ralbera.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_KF ="kf";
  public static final String FLAVOR_HH ="hh";
}
