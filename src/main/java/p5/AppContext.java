/*
 * Holds one process-wide Context, keeping the application context of whatever init receives; a
 * null argument leaves the stored value unchanged.
 */
package p5;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContext {

    @SuppressLint("StaticFieldLeak")
    public static volatile Context context;

    public static void init(Context context) {
        if (context != null) {
            AppContext.context = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
