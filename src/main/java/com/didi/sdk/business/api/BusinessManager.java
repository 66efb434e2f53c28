/*
 * One shared manager passes the business pages' requests on to the app's services. Toasts and
 * errors go to ToastService, the top activity comes from ContextProviderService, and a paid order
 * is passed to each of the pay service's listeners. getInstance, instance and getService all
 * return the same object, and its Config is made once and never reassigned in this class.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.didichuxing.apollo.sdk.Apollo;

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

    public static BusinessManager instance() {
        return INSTANCE;
    }

    /** What the backend configures for the business pages; isDisableToast 1 turns the app's toasts off. */
    public static final class Config {
        public int isDisableToast;

        /**
         * Asks for the server's config again (the app's server values are Apollo's toggles, which
         * ConfigUtil reads): without data, Apollo fetches them anew; no caller hands data.
         */
        public void updateConfig(Object data) {
            Apollo.refresh();
        }
    }

    /**
     * It is volatile, so a read on any thread sees the same Config reference.
     */
    private volatile Config config = new Config();

    public Config config() {
        return config;
    }

    public Config getConfig() {
        return config;
    }

    /** The business service: this manager. */
    public static BusinessManager getService() {
        return INSTANCE;
    }

    public void showToast(String message) {
        ToastService.getInstance().showToast(message);
    }

    public void showError(String message) {
        // An error is shown the same way as a plain message, as a toast.
        ToastService.getInstance().showToast(message);
    }

    public static ToastManager toastManager() {
        return ToastManager.getInstance();
    }

    /** A business page has been created: logged with the page now on top. */
    public void onPageCreated() {
        // getTopActivity may give null, which goes into the log line as the text null.
        Logger2.getLogger().info("business page created: " + getTopActivity());
    }

    public Activity getTopActivity() {
        return ContextProviderService.getInstance().getCurrentActivity();
    }

    /** Tells the pay service's listeners that the order has been paid. */
    public void notifyPaySuccess(String orderId) {
        // Listeners are told one after another in the collection's order; a listener that throws
        // stops the ones after it from being told.
        for (SdkConfig.PayStateListener listener : com.didi.sdk.foundation.pay.PayServiceProviderImpl.callbacks) {
            listener.onPaySuccess(orderId);
        }
    }
}
