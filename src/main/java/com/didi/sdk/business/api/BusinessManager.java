package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * What the business pages ask of the app: messages to the driver and the activity on top.
 */
public final class BusinessManager {
    private static final BusinessManager INSTANCE = new BusinessManager();

    private BusinessManager() {
    }

    public static BusinessManager getInstance() {
        return INSTANCE;
    }

    public void showToast(String message) {
        ToastService.getInstance().showToast(message);
    }

    public void showError(String message) {
        ToastService.getInstance().showToast(message);
    }

    public Activity getTopActivity() {
        return ContextProviderService.getInstance().getCurrentActivity();
    }
}
