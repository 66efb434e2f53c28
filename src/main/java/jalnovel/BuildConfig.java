package jalnovel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.security.jalnovel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "acme";
  public static final String VERSION_NAME = "12.16.2";
}
