/*
 * Finds the home screen class at run time by resolving ACTION_HOME_PAGE within the app's own
 * package and loading the class that the manifest names.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The app's home screen: the activity that the manifest declares for ACTION_HOME_PAGE.
 */
public final class HomePageProvider {
    public static final String ACTION_HOME_PAGE = "com.peltelin.driver.action.HOME_PAGE";

    private static final HomePageProvider INSTANCE = new HomePageProvider();

    private HomePageProvider() {
    }

    public static HomePageProvider getInstance() {
        return INSTANCE;
    }

    public Class<?> getHomeActivityClass() {
        Context context = DriverApplication.getAppContext();
        // setPackage keeps an activity of another app that declares the same action from being
        // picked.
        Intent intent = new Intent(ACTION_HOME_PAGE).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            // No match, or a class that can't be loaded, throws IllegalStateException instead of
            // returning null, so callers always get a class back.
            throw new IllegalStateException("No activity for " + ACTION_HOME_PAGE + " in the manifest");
        }
        try {
            return Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
