/*
 * Shows short toasts and keeps the last one so cancel() can close it. Both calls post their work
 * through Schedulers.mainThread, and the shown field is read or written only inside those posted
 * tasks.
 */
package com.didi.sdk.business.api;

import android.widget.Toast;

/**
 * Short messages to the driver, shown as toasts on the main thread.
 */
public final class ToastService {
    private static final ToastService INSTANCE = new ToastService();

    /**
     * The toast made last; null before the first show and after cancel().
     */
    private Toast shown;

    private ToastService() {
    }

    public static ToastService getInstance() {
        return INSTANCE;
    }

    public static ToastService instance() {
        return INSTANCE;
    }

    public void showToast(String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        com.didi.sdk.tools.utils.Schedulers.mainThread(() -> {
            // Replacing the field drops the earlier toast, so cancel() can reach only the newest.
            shown = Toast.makeText(ContextProviderService.getInstance().getAppContext(), message, Toast.LENGTH_SHORT);
            shown.show();
        });
    }

    /** Closes the toast shown last, if it still shows. */
    public void cancel() {
        com.didi.sdk.tools.utils.Schedulers.mainThread(() -> {
            if (shown != null) {
                shown.cancel();
                shown = null;
            }
        });
    }
}
