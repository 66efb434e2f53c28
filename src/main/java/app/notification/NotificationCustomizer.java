/*
 * Callback that adjusts a Notification.Builder, given a mode flag and a list of tags.
 */
package app.notification;

import android.app.Notification;

import java.util.List;

public interface NotificationCustomizer {
    void customize(boolean isPreciseMode, Notification.Builder builder, List<String> tags);
}
