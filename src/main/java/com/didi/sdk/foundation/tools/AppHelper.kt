/*
 * Gathers static entry points, callable from Java as statics through @JvmStatic, that forward to
 * the SDK's holder, logger, launcher, service, dialog and listener singletons. Each call fetches
 * its singleton through getInstance() and returns the answer unchanged, so no state lives in this
 * class.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.ApiContextHolder
import com.didi.sdk.business.api.DialogCallbacks
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.LauncherConfig
import com.didi.sdk.business.api.ListenerManager
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ServiceManager
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class AppHelper {

    companion object {

        /**
         * The getters ask the holder again on every call rather than caching, so they always
         * reflect what the holder currently holds.
         */
        @JvmStatic
        fun getApplication(): Application = ApiContextHolder.getInstance().getApp()

        @JvmStatic
        fun getAppContext3(): Context = ApiContextHolder.getInstance().getAppContext()

        /**
         * Nullable: callers must handle the case where the holder reports no top activity.
         */
        @JvmStatic
        fun getTopActivity(): FragmentActivity? = ApiContextHolder.getInstance().getTopActivity()

        @JvmStatic
        fun getPackageName3(): String = ApiAppHolder.getInstance().getPackageName()

        @JvmStatic
        fun getVersionCode(): Int = ApiAppHolder.getInstance().getVersionCode()

        @JvmStatic
        fun getAppName3(): String = ApiAppHolder.getInstance().getAppName()

        @JvmStatic
        fun isDebuggable(): Boolean = ApiAppHolder.getInstance().isDebuggable()

        @JvmStatic
        @JvmOverloads
        fun logError(msg: String?, throwable: Throwable? = null) {
            Logger2.getInstance().error(msg, throwable)
        }

        @JvmStatic
        fun logInfo(msg: String?) {
            Logger2.getInstance().info(msg)
        }

        @JvmStatic
        @JvmOverloads
        fun logWarning(msg: String?, throwable: Throwable? = null) {
            Logger2.getInstance().warn(msg)
        }

        @JvmStatic
        fun getInnerLauncherActivityClass(): Class<out Activity> = LauncherConfig.getInstance().innerLauncherPageClz

        @JvmStatic
        fun getLauncherTopActivity(): FragmentActivity? = LauncherConfig.getInstance().launcherTopActivity

        @JvmStatic
        fun getLauncherActivityClass(): Class<out Activity> = LauncherConfig.getInstance().launcherPageClz


        /**
         * The return type is inferred from ServiceManager.getServiceByName, and the name is passed
         * through unchecked.
         */
        @JvmStatic
        fun getServiceByName(name: String) = ServiceManager.getInstance().getServiceByName(name)


        @JvmStatic
        fun createDialogFragment(context: Context, dialogInfo: DialogServiceProvider.DialogInfo) = DialogServiceManager.getInstance().createDialog(context, dialogInfo)

        @JvmStatic
        fun registerListener(listener: DialogCallbacks.DialogResultListener) = ListenerManager.getInstance().registerListener(listener)
    }

}
