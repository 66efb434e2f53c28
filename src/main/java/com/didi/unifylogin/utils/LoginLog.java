/*
 * Sends non-empty log lines to the trace of LoginBaseFacade; null or empty messages are dropped,
 * and logWithPrefix checks only the message, not the prefix.
 */
package com.didi.unifylogin.utils;

import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.api.LoginBaseFacade;

public class LoginLog {
    public static void log(String s) {
        if (!TextUtil.isEmpty(s)) {
            LoginBaseFacade.getInstance().trace(s);
        }
    }

    public static void logWithPrefix(String prefix, String s) {
        if (!TextUtil.isEmpty(s)) {
            LoginBaseFacade.getInstance().trace(prefix + s);
        }
    }
}
