/*
 * Sends every toast request on to ToastService, whatever form it takes; only the form with a level
 * numbers its toast, so that cancelToast can match it.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Messages to the driver as toasts. The int forms return an id for the toast (its sequence number);
 * the level they take is how the message is shown and does not change the text.
 */
public final class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();

    /**
     * Id of the newest numbered toast, 0 before any; read and written only under the instance
     * lock.
     */
    private int lastId;

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void showToast(String text) {
        ToastService.getInstance().showToast(text);
    }

    public void showToast(int textResId) {
        // The resource is resolved against the app context here, so an unknown id throws before
        // ToastService is called.
        ToastService.getInstance().showToast(ContextProviderService.getInstance().getAppContext().getString(textResId));
    }

    public void showToast(Context context, String text) {
        ToastService.getInstance().showToast(text);
    }

    public synchronized int showToast(String text, int level) {
        ToastService.getInstance().showToast(text);
        // Pre-increment: the first numbered toast gets 1, the next 2.
        return ++lastId;
    }

    /** Closes the toast of this id while it is the last one shown; an older toast has gone already. */
    public synchronized void cancelToast(int id) {
        // Example: after ids 1 and 2, cancelToast(1) does nothing, and cancelToast(2) cancels the
        // toast ToastService made last, whichever call made it.
        if (id == lastId) {
            ToastService.getInstance().cancel();
        }
    }

    public void showText(String text) {
        ToastService.getInstance().showToast(text);
    }
}
