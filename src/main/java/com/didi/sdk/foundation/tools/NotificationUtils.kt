/*
 * Checks whether the app may post notifications and sends the user to the system screen that
 * controls this. The check always goes through the application context from
 * ContextProviderService, so it needs no caller context.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.didi.sdk.business.api.ContextProviderService

/**
 * Whether the app may post notifications, and the system page where the user turns them on.
 */
object NotificationUtils {

    @JvmStatic
    fun isNotificationEnabled(): Boolean =
        NotificationManagerCompat.from(ContextProviderService.getInstance().appContext).areNotificationsEnabled()

    /**
     * Opens the app's notification settings; runs onFail when no screen takes the request.
     */
    @JvmStatic
    fun goToNotificationSettings(context: Context, onFail: () -> Unit) {
        // EXTRA_APP_PACKAGE tells the settings screen whose settings to open, here the package of
        // the given context.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // Android refuses, with an exception, to start an activity from a context that is not an
        // Activity unless a new task is asked for.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            onFail()
        }
    }
}
