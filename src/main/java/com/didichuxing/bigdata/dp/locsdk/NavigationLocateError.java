/*
 * Integer result codes for starting navigation location: 0 means success and each failure is
 * negative.
 */
package com.didichuxing.bigdata.dp.locsdk;

public class NavigationLocateError {
    /**
     * 成功
     */
    public static final int OK = 0;
    /**
     * 监听器为空
     */
    public static final int ERROR_LISTENER_IS_NULL = -1;
    /**
     * moduleKey为空
     */
    public static final int ERROR_MODULE_KEY_IS_NULL = -2;
    /**
     * 已经启动
     */
    public static final int ERROR_ALREADY_RUNNING = -3;
}
