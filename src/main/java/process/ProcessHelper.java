/*
 * Reads the main process name from ApplicationInfo on every call; nothing is cached.
 */
package process;

import android.content.Context;
import android.text.TextUtils;

/**
 * The app's processes: the main one is the process the manifest gives the application (by default
 * the package name).
 */
public final class ProcessHelper {

    private ProcessHelper() {
    }

    public static String getMainProcessName(Context context) {
        String name = context.getApplicationInfo().processName;
        // TextUtils.isEmpty covers both null and an empty string, and each gives the package name.
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }
}
