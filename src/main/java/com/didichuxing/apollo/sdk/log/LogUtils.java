/*
 * Static logging helpers keep one global delegate, set or cleared by callers, which receives error
 * reports; debug output is sent to printLog only while DEBUG is true.
 */
package com.didichuxing.apollo.sdk.log;

public class LogUtils {

    public static boolean DEBUG;
    public static ILogDelegate delegate;

    public static final String TAG = "apollo";

    public static void printLog(String TAG, String message) {
    }

/**
 * 清空 LogDelegate
 */
    public static void clearDelegate() {
        LogUtils.delegate = null;
    }

/**
 * Debug-only log.
 *
 * @param message message describe.
 */
    public static void debug(String message ) {
        if (DEBUG) {
            printLog(TAG, message);
        }
    }

/**
 * 设置日志委托。
 *
 * @param logDelegate 日志委托
 */
    public static void setDelegate(ILogDelegate logDelegate) {
        LogUtils.delegate = logDelegate;
    }

/**
 * 上报异常信息.
 *
 * @param message message describe.
 */
    public static void error(String message) {
        // The shared field is read once into a local so a concurrent clearDelegate between the
        // null check and the call cannot cause a null dereference.
        ILogDelegate delegate = LogUtils.delegate;
        if (delegate != null) {
            // A null message becomes an empty string inside ApolloErrorLog.
            delegate.onError(new ApolloErrorLog(message));
        }
    }
}
