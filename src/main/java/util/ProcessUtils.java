package util;

import android.app.Application;
import android.content.Context;

/**
 * The name of the process the app runs in.
 */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        return name != null ? name : (context == null ? null : context.getPackageName());
    }
}
