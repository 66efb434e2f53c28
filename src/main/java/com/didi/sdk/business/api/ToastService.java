package com.didi.sdk.business.api;

import android.widget.Toast;

/**
 * Short messages to the driver, shown as toasts on the main thread.
 */
public final class ToastService {
    private static final ToastService INSTANCE = new ToastService();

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
        com.didi.sdk.tools.utils.Schedulers.mainThread(() ->
                Toast.makeText(ContextProviderService.getInstance().getAppContext(), message, Toast.LENGTH_SHORT).show());
    }
}
