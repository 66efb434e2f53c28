/*
 * Stand-in for the analytics SDK's feedback module (the SDK can't be had here): start() has no
 * feedback page to install.
 */
package com.didichuxing.omega.sdk.feedback;

import android.app.Application;

public final class FeedbackActivator {
    private FeedbackActivator() {
    }

    public static void start(Application application) {
    }
}
