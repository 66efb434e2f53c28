/*
 * Static pass-throughs to AppHelper for the application, package name, top activity and error
 * logging, plus a dialog helper that goes through DialogService.
 */
package com.didi.sdk.foundation.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;

/**
 * The app as the foundation tools see it, under the name AppUtils uses: it hands on to AppHelper.
 */
public final class FoundationHelper {

    private FoundationHelper() {
    }

    public static Application getApplication() {
        return AppHelper.getApplication();
    }

    public static String getPackageName() {
        return AppHelper.getPackageName3();
    }

    public static FragmentActivity getTopActivity() {
        return AppHelper.getTopActivity();
    }

    public static void logError(String msg) {
        // The same call logException makes, with null as the throwable.
        AppHelper.logError(msg, null);
    }

    public static void logException(String msg, Throwable throwable) {
        AppHelper.logError(msg, throwable);
    }

    /** Shows the dialog on context when it is a screen; else nothing is shown. */
    public static void showDialog(Context context, DialogServiceProvider.DialogInfo dialogInfo) {
        // An application or service context is silently ignored. The dialog is shown with null as
        // the third argument to DialogService.show.
        if (context instanceof Activity) {
            DialogService.getInstance().show((Activity) context, dialogInfo, null);
        }
    }
}
