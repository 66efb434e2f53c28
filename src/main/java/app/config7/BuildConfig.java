package app.config7;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.push_oppo";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
