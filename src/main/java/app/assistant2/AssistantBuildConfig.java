package app.assistant2;

/*
 * BuildConfig for the library module
 */
public final class AssistantBuildConfig {

    /**
     * Whether it is a debug version or not
     */
    public static final boolean DEBUG = false;

    /**
     * Package name of the library
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.assistantwindow";

    /**
     * Name of the build type
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Name of the HH product flavour
     */
    public static final String FLAVOR_HH = "hh";

    /**
     * Name of the KF product flavor
     */
    public static final String FLAVOR_KF = "kf";

}
