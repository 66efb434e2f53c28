/*
 * Builds an app-details settings intent for this package and starts it from whatever context is
 * given.
 */
package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system's page of this app (its permissions); runs onFail when no screen takes it.
 */
object SettingsJumper {
    @JvmStatic
    fun jump(context: Context, onFail: Runnable) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        if (context !is Activity) {
            // A context that is not an activity has no task to start into, and without the
            // new-task flag startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any exception, such as ActivityNotFoundException on a device without the page, leads
            // to onFail instead of a crash.
            onFail.run()
        }
    }
}
