/*
 * Holds tag and debug constants and a log method whose empty body discards every call.
 */
package com.didi.sdk.talmedex;

public class LogUtil {

    public static final String TAG = "TalmeDex-debug";

    public static final boolean IS_DEBUG = true;

    public static final String GPUSH_TAG = "TalmeDex-debug";

    public static final String TPUSH_TAG = "TalmeDex-debug";

    // 不输出日志
    public static void log(String tag, String text){
    }

}
