/*
 * Answers context questions from two sources, read afresh at each call with nothing cached here:
 * the DriverApplication singleton for the application context and ActivityStack for the activity
 * on top. getContext combines them, so a caller without an activity on screen still gets the
 * application's context rather than null from that branch. ContextHolder and CommonDelegate both
 * forward here.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

import com.peltelin.driver.gsui.base.ActivityStack;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * The app's context and the activity on top, for code that has neither at hand.
 */
public final class ContextProviderService {
    private static final ContextProviderService INSTANCE = new ContextProviderService();

    private ContextProviderService() {
    }

    public static ContextProviderService getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return DriverApplication.getInstance();
    }

    /** The activity on top when there is one, else the app's context. */
    public Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getAppContext();
    }

    public Activity getCurrentActivity() {
        return ActivityStack.getInstance().getCurrentActivity();
    }
}
