/*
 * getAppInfo returns null for any context, including null, in this code.
 */
package app.util2;

import android.content.Context;

public class AppInfo {

    public String getAppInfo(Context context) {
        return null;
    }
}
