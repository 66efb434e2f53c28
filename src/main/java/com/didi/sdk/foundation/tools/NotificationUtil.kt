/*
 * Every notice goes through the one helper held below, so building and cancelling share it. A
 * resource id is first turned into text and then takes the same path as plain text into
 * buildNotification.
 */
package com.didi.sdk.foundation.tools

import android.app.Notification
import appcore.AppHolder
import appcore.AppProvider
import com.peltelin.driver.R
import com.peltelin.driver.gsui.main.StartActivity
import com.peltelin.driver.ui.NotificationHelper

/**
 * The push center's connection notices, under the name its files call: the app's own
 * NotificationHelper builds them (titled as the app's push notices, opening the start screen; one
 * that is not auto-cancelled stays as a foreground service's notice) and takes them down by id.
 */
object NotificationUtil {
    /**
     * Created once, when NotificationUtil is first used, and kept for the life of the process.
     */
    private val helper = NotificationHelper()

    @JvmStatic
    fun buildNotificationFromRes(resId: Int, autoCancel: Boolean): Notification =
        buildNotification(AppProvider.getApplication().getString(resId), autoCancel)

    @JvmStatic
    fun buildNotification(content: String, autoCancel: Boolean): Notification =
        helper.buildNotification(
            AppProvider.getApplication().getString(R.string.hh_main_push_notification_title, AppHolder.getAppName4()),
            content, autoCancel, StartActivity::class.java
        )

    @JvmStatic
    fun cancelNotification(id: Int) {
        helper.cancelNotification(id)
    }
}
