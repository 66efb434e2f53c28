/*
 * Supplies screen width and density for login layouts. Width prefers a value set through
 * setWidthPixels and otherwise reads the display metrics on every call without storing them, while
 * density is read once and then cached in its static field.
 */
package com.didi.unifylogin.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class LoginDisplayMetrics {
    public static int widthPixels;

    public static float density;

    public static final String TAG = "LoginDisplayMetrics";

    public static void setWidthPixels(int widthPixels) {
        LoginDisplayMetrics.widthPixels = widthPixels;
    }

    public static int getWidthPixels(Context context) {
        // A zero or negative stored width counts as unset, so the live display width is used and
        // logged.
        if (widthPixels <= 0) {
            DisplayMetrics displayMetrics = context.getResources()
                    .getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            LoginLog.log(TAG+" getWidthPixels:"+width);
            return width;
        } else {
            return widthPixels;
        }
    }

    public static float getDensity(Context context) {
        if (density<=0){
            DisplayMetrics displayMetrics = context.getResources()
                    .getDisplayMetrics();
            density = displayMetrics.density;
        }
        return density;
    }
}
