/*
 * Logs an exception's stack trace to HWLog and RouteStatReporter under the key hawaii_crash. It
 * then rethrows the exception wrapped in a RuntimeException when
 * ApolloHawaii.isHawaiiLogCrashOpen() returns true.
 */
package hawaii.util;

import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.ApolloHawaii;

import app.annotation2.Keep;
import app.annotation2.Tracked;

import stat.RouteStatReporter;

@Keep
public class CrashReporter {

    @Tracked
    public static final String OMEGA_CRASH = "hawaii_crash";

    public static void reportException(Exception exp) {
        // A null argument is replaced by a new Exception, so a stack trace of this call site is
        // still logged.
        String content = Log.getStackTraceString(exp!=null ? exp : new Exception());
        HWLog.log("hawaii_crash", content);
        RouteStatReporter.report( "hawaii_crash", content);
        if (ApolloHawaii.isHawaiiLogCrashOpen()) {
            throw new RuntimeException(exp);
        }
    }
}
