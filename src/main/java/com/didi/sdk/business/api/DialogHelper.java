/*
 * Loading calls go straight to LoadingManager. The pick-up check dialog is built here and kept in
 * one field, so repeated calls do not stack it.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.ProgressDialog;

import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;

/**
 * The order flow's waiting dialogs: the loading of a request (LoadingManager's) and the pick-up
 * check's dialog, shown while an arrival is being intercepted.
 */
public final class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    /**
     * The last pick-up dialog created, or null; it is read and written only inside the
     * Schedulers.mainThread block.
     */
    private ProgressDialog pickupDialog;

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** The pick-up check's dialog over that screen (none without one); the driver may close it. */
    public void showPickupCommonDialog(Activity activity) {
        Schedulers.mainThread(() -> {
            // A dialog whose owner activity is finishing or destroyed is forgotten first, so it
            // cannot block a new dialog on the next screen.
            Activity owner = pickupDialog == null ? null : pickupDialog.getOwnerActivity();
            if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
                pickupDialog = null;
            }
            // Nothing is shown without a live activity, or while the kept dialog is still on
            // screen.
            if (activity == null || activity.isFinishing() || (pickupDialog != null && pickupDialog.isShowing())) {
                return;
            }
            pickupDialog = new ProgressDialog(activity);
            pickupDialog.setOwnerActivity(activity);
            pickupDialog.setMessage(activity.getString(R.string.hh_main_pickup_checking));
            pickupDialog.setCancelable(true);
            pickupDialog.show();
        });
    }

    public void showLoading() {
        LoadingManager.getInstance().showLoading();
    }

    public void hideLoading() {
        LoadingManager.getInstance().hideLoading();
    }
}
