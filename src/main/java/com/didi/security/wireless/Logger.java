/*
 * Routes info, debug and error messages alike to one logging call, joining method and message with
 * no separator between them.
 */
package com.didi.security.wireless;

import speech.util.LogUtil2;

public class Logger {

    public static void logInfo(String method, String message) {
        LogUtil2.log(method + message);
    }

    public static void logDebug(String method, String message) {
        LogUtil2.log(method + message);
    }

    public static void logError(String method, String message) {
        LogUtil2.log(method + message);
    }
}
