/*
 * Asks the serving status controller to refresh and passes null, so this method receives no result
 * of that refresh.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.serving.ServingManager;

/**
 * What the home screen checks each time it comes back: the serving status.
 */
public final class ResumeChecker {
    private ResumeChecker() {
    }

    public static void check() {
        ServingManager.getInstance().getStatusController().refresh(null);
    }
}
