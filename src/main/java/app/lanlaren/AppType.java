/*
 * Integer constants for which client the app runs as: default user (0) or driver (1).
 */
package app.lanlaren;

public class AppType {

    /**
     * 普通用户
     */
    public static final int APP_DEFAULT = 0;
    /**
     * 司机端
     */
    public static final int APP_DRIVER = 1;
}
