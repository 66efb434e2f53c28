/*
 * All three callbacks take the same arguments: a Context, the push body as a String and the
 * channel's type name. They differ only in which event they report.
 */
package push.api;

import android.content.Context;

/**
 * What happened to a push of an outside push channel: a notification shown, a notification
 * clicked, a data (pass-through) push received; each with the push's body and its channel's type
 * name. Implementations are found as services (META-INF/services).
 */
public interface PushCallback {
    void onPushOpened(Context context, String message, String type);

    void onPushClick(Context context, String message, String type);

    void onPushReceived(Context context, String message, String type);
}
