/*
 * Static holder for the application context, keeping the application-level context of whatever
 * context is passed in.
 */
package app.pridetor;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppContextHolder {
    public static Context appContext;

    public static void setAppContext(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
