package locsdk.vdr;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final java.lang.String LIBRARY_PACKAGE_NAME = "com.didi.vdr";
  public static final java.lang.String BUILD_TYPE = "release";
}
