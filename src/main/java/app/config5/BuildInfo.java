/*
 * Build constants for flavor, build type, debug flag, application id and version; being static
 * final, they are inlined into callers.
 */
package app.config5;

public final class BuildInfo {
    public static final String FLAVOR = "fiftynine64";
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.fleet.driver";
    public static final int VERSION_CODE = 1201270401;
    public static final String VERSION_NAME = "1.27.4";
}
