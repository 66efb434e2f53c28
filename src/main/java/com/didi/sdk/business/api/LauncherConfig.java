/*
 * Looks up the launcher activity through the package manager on every call, with no caching, and
 * reads the top screen from ApiContextHolder.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's launcher screen (the manifest's launcher activity) and the screen on top of its task.
 */
public final class LauncherConfig {
    private static final LauncherConfig INSTANCE = new LauncherConfig();

    private LauncherConfig() {
    }

    public static LauncherConfig getInstance() {
        return INSTANCE;
    }

    /** The activity that the manifest names for the launcher, or null when there is none. */
    @SuppressWarnings("unchecked")
    public Class<? extends Activity> getLauncherPageClz() {
        Context context = ContextProviderService.getInstance().getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent, as when the manifest declares no launcher activity, the result is
        // null rather than an exception.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            // Erasure means this cast can't be checked at run time, hence the suppression; any
            // loaded class name passes through here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The launcher screen inside the app: the same one, as the app has one launcher. */
    public Class<? extends Activity> getInnerLauncherPageClz() {
        return getLauncherPageClz();
    }

    /** The screen on top of the launcher's task, or null when none is open. */
    public FragmentActivity getLauncherTopActivity() {
        return ApiContextHolder.getInstance().getTopActivity();
    }
}
