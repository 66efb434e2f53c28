/*
 * The host implements this; both methods take the context to show in, alongside the text and the
 * duration.
 */
package navsdk;

import android.content.Context;

/**
 * How the host shows the navigation's toasts: a message (warning) and a success, each for the
 * given Toast duration.
 */
public interface ToastCallback {
    void showMessage(Context context, String msg, int duration);

    void showSuccess(Context context, String msg, int duration);
}
