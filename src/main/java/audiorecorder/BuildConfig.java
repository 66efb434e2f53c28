package audiorecorder;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.audiorecorder";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kfdriver";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.3.9";
}
