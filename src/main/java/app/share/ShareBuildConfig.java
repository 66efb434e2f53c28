/*
 * Fixed build settings for the share library: a release build with debug off, plus two flavor
 * names.
 */
package app.share;

public final class ShareBuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR_KF = "kf";
  public static final String FLAVOR_HH = "hh";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.share";
}
