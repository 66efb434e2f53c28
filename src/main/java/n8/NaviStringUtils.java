/*
 * Thin static wrappers that pass a Context to ContextInfoProvider and return its info, param or
 * value string unchanged.
 */
package n8;

import android.content.Context;

import s40.ContextInfoProvider;

public class NaviStringUtils {
    public static String getContextInfo(Context context) {
        return ContextInfoProvider.getInfo(context);
    }

    public static String getContextParam(Context context) {
        return ContextInfoProvider.getParam(context);
    }

    public static String getContextValue(Context context) {
        return ContextInfoProvider.getValue(context);
    }
}
