package keyreport;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.keyreport";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final boolean IS_DEBUG = true;
  public static final boolean SHOWLOG = false;
}
