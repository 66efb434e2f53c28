package app.monitor2;

/*
 * BuildConfig for the library module
 */
public final class MonitorBuildConfig {

    /**
     * Whether it is a debug version or not
     */
    public static final boolean DEBUG = false;

    /**
     * Package name of the library
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.xiaojuchefu.prism.monitor";

    /**
     * Name of the build type
     */
    public static final String BUILD_TYPE = "release";

}
