package m7;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.nav.driving.glide4x.adapter";
  public static final String BUILD_TYPE = "release";
}
