package app.security;

/**
 * 一些构建生成的属性
 *
 */

public final class BuildInfo {

    /**
     * 库包名
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.security.packeid";
    /**
     * 是否为 debug 环境
     */
    public static final boolean DEBUG = false;
    /**
     * flavor
     */
    public static final String FLAVOR = "acme";

    /**
     * buildType
     */
    public static final String BUILD_TYPE = "release";

    /**
     * SDK 版本
     */
    public static final String VERSION_NAME = "1.2.3";

}
