/*
 * Reads the context from ApiAppHolder on every call, so the answer follows whatever context the
 * holder has at that moment.
 */
package s40;

import android.content.Context;

import com.didi.sdk.business.api.ApiAppHolder;

/**
 * The running app as the system sees it.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /** The app's package name, null before the app's context is set. */
    public static String packageName() {
        Context context = ApiAppHolder.getContext();
        return context == null ? null : context.getPackageName();
    }
}
