/*
 * Classifies a failure as a network error by looking for known exception names in the string form
 * of its cause.
 */
package com.sdk.address.util;

import android.text.TextUtils;

/**
 * @Description 网络异常判断
 */
public class NetworkErrorUtil {

    public static boolean isNetworkError(Throwable e) {
        // Only the cause is inspected, so a bare ConnectException without a cause returns false,
        // while a wrapper whose cause prints as "java.net.SocketTimeoutException: timeout" returns
        // true.
        if (e == null || e.getCause() == null) {
            return false;
        }
        String text = e.getCause().toString();
        if (!TextUtils.isEmpty(text)) {
            // 网络异常
            if (text.contains("ConnectException")) {
                return true;
            }
            // 网络超时
            if (text.contains("SocketTimeoutException")) {
                return true;
            }
            // 请求地址错误
            if (text.contains("UnknownHostException")) {
                return true;
            }
        }
        return false;
    }
}
