/*
 * Logs a request result through Logger2 with the tag RequestTrace, as api, oid= and errno=. An
 * errno of 0 goes to the info level and every other code to the error level, so e("a", "7", 1)
 * logs an error.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.Logger2;

/**
 * Traces the serving flow's requests: each answer of a request (its api, the order it was made for
 * and the server's errno, or -10000 when none came) goes to the app's log. Written from the order
 * states' calls.
 */
public final class RequestTraceUtil {
    private static final String TAG = "RequestTrace";

    private RequestTraceUtil() {
    }

    public static void e(String api, String oid, int code) {
        String msg = api + " oid=" + oid + " errno=" + code;
        if (code == 0) {
            Logger2.getLogger().i(TAG, msg);
        } else {
            Logger2.getLogger().e(TAG, msg);
        }
    }
}
