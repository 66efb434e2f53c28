package cyritec;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ZenvoRoBuildConfig {
  // Fields from the variant
  public static final java.lang.String LIBRARY_PACKAGE_NAME = "com.didi.nav.driving.zenvoro.base";

  // Fields from build type: release
  public static final boolean DEBUG = false;
  public static final java.lang.String BUILD_TYPE = "release";
}
