/*
 * Exposes static, Java-callable shortcuts that forward to shared singletons: the app context from
 * AppContextProvider, log messages at four levels to Logger2, and state listeners to
 * ListenerManager.
 */
package app.log

import android.content.Context
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.ListenerManager
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.StateNotifier

class LogFacade {
    companion object {
        @JvmStatic
        fun appContext(): Context {
            return AppContextProvider.getInstance().appContext
        }

        @JvmStatic
        @JvmOverloads
        fun logError(msg: String?, throwable: Throwable? = null) {
            // The throwable is accepted but not forwarded to the logger
            Logger2.getInstance().error(msg)
        }

        @JvmStatic
        @JvmOverloads
        fun logWarn(msg: String?, throwable: Throwable? = null) {
            // Unlike logError, the throwable is passed on to the logger together with the message.
            Logger2.getInstance().warn(msg, throwable)
        }

        @JvmStatic
        fun logInfo(msg: String?) {
            Logger2.getInstance().info(msg)
        }

        @JvmStatic
        fun logDebug(msg: String?) {
            Logger2.getInstance().debug(msg)
        }

        @JvmStatic
        fun registerListener(listener: StateNotifier.Listener) {
            ListenerManager.getInstance().addListener(listener)
        }
    }
}
