/*
 * Delegates to AppUtils.getProcessName and returns whatever it gives; unlike ProcessHelper, it
 * names the running process rather than the main one.
 */
package process;

import android.content.Context;

import com.didi.sdk.foundation.tools.AppUtils;

/**
 * The name of the process the app runs in, as the foundation tools read it.
 */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static String getProcessName(Context context) {
        return AppUtils.getProcessName(context);
    }
}
