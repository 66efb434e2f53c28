/*
 * Every message goes to Log.i under the fixed tag, with no level choice or formatting.
 */
package domainutil;

import android.util.Log;

/**
 * The domain service's log: info lines under one tag.
 */
public final class Logger {
    public static final String TAG = "DomainService";

    private Logger() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
