package talmedex;

/**
 * Build constants for the dpushsdk library.
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.dpushsdk";
    public static final String BUILD_TYPE = "release";
}
