/*
 * Moves the app's task to the front, using the launcher top activity from LauncherConfig.
 * bringToFrontIfBackground acts only when ForegroundMonitor says the app is in the background; the
 * two bring methods differ in which context yields ActivityManager and how failures are logged.
 */
package com.didi.sdk.foundation.tools

import android.app.ActivityManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ForegroundMonitor
import com.peltelin.driver.util.SystemServiceUtil
import kotlin.jvm.JvmStatic

class AppUtil {

    companion object {

        @JvmStatic
        fun bringToFrontIfBackground() {
            val context = AppHelper.getAppContext3()
            // When the app is already in the foreground, nothing happens.
            if (!ForegroundMonitor.getInstance().isForeground) {
                bringActivityToFront(context)
                return
            }
        }

        @JvmStatic
        fun bringActivityToFront(context: Context) {
            // The task that moves belongs to the launcher top activity, not to context; context
            // only supplies ActivityManager.
            val activity = AppHelper.getLauncherTopActivity()
            if (activity == null) {
                Logger2.getInstance().info("bringActivityToFront fail")
                return
            }
            try {
                // "activity" is the Context.ACTIVITY_SERVICE name. MOVE_TASK_WITH_HOME puts the
                // home screen behind the task; a failed cast or a system refusal is logged rather
                // than thrown.
                val activityManager = SystemServiceUtil.getSystemService(context.applicationContext, "activity") as ActivityManager
                activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e : Exception) {
                Logger2.getInstance().errorWithTag("AppUtil", "failed to bringActivityToFront. ", e)
            }
        }

        /*
        * 将当前最上方的Activity带到最前台
        * */
        @JvmStatic
        fun bringTopActivityToFront() {
            val activity: FragmentActivity? = AppHelper.getLauncherTopActivity()
            if (activity == null) {
                AppHelper.logWarning("bringActivityToFront fail")
                return
            }
            try {
                // Same steps as bringActivityToFront, but it uses AppHelper's app context and
                // reports through logWarning.
                val activityManager = SystemServiceUtil.getSystemService(AppHelper.getAppContext3(), "activity") as ActivityManager
                activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e : Exception) {
                AppHelper.logWarning("AppUtil failed to bringActivityToFront. ", e)
            }
        }
    }
}
