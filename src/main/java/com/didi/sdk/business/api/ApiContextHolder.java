/*
 * Singleton giving the app context, the Application, the top screen and the language, each fetched
 * again on every call from ContextProviderService or LanguageSetting.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * The app, its context and the screen on top, for the SDK's helpers (over ContextProviderService).
 */
public final class ApiContextHolder {
    private static final ApiContextHolder INSTANCE = new ApiContextHolder();

    private ApiContextHolder() {
    }

    public static ApiContextHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Same object as getInstance.
     */
    public static ApiContextHolder instance() {
        return INSTANCE;
    }

    /** The app's language (a language tag). */
    public String getLanguage() {
        return LanguageSetting.getInstance().getLanguage();
    }

    public Application getApp() {
        // The cast relies on the application context being the Application object; any other
        // object would throw ClassCastException.
        return (Application) getAppContext().getApplicationContext();
    }

    public Context getAppContext() {
        return ContextProviderService.getInstance().getAppContext();
    }

    /** The screen on top when it is a FragmentActivity, else null. */
    public FragmentActivity getTopActivity() {
        Activity activity = ContextProviderService.getInstance().getCurrentActivity();
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }
}
