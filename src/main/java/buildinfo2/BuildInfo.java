/*
 * Holds fixed build constants for the named package: a version name with its matching numeric
 * code, a release build type, an empty flavor and a false debug flag.
 */
package buildinfo2;

public final class BuildInfo {

    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.huawei.secure.android.common.base";

    public static final String PACKAGE_NAME = "com.huawei.secure.android.common.base";

    public static final String VERSION_NAME = "1.1.5.310";

    public static final int VERSION_CODE = 10105310;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final boolean IS_DEBUG = false;
}
