/*
 * Sorts the active network into a Type, using the platform ConnectivityManager and
 * NetworkMonitor's cell signal level.
 */
package com.didiglobal.teemo

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.CellSignalStrength
import startup.ContextInitializer

/** The weak-network module's judgement of the device's link. */
enum class Type {
    NORMAL,
    WEAK,
    OFFLINE,
    UNKNOWN
}

/**
 * The state of the active link: offline without a connected network, weak on a mobile link whose
 * signal is poor, else normal; unknown before the app's context is set.
 */
object NetStateMonitor {

    /**
     * Wraps the Type so that the answer is one object.
     */
    class NetworkInfo(val netType: Type)

    @Suppress("DEPRECATION")
    fun getNetworkInfo(): NetworkInfo {
        /**
         * With no context from ContextInitializer, or a service that is not a ConnectivityManager,
         * the answer is UNKNOWN, not OFFLINE.
         */
        val cm = ContextInitializer.getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkInfo(Type.UNKNOWN)
        val active = cm.activeNetworkInfo
        val type = when {
            active == null || !active.isConnected -> Type.OFFLINE
            // Only mobile links can be WEAK; any other connected link type is NORMAL whatever its
            // signal.
            active.type == ConnectivityManager.TYPE_MOBILE
                && NetworkMonitor.getSignalLevel() == CellSignalStrength.SIGNAL_STRENGTH_POOR -> Type.WEAK
            else -> Type.NORMAL
        }
        return NetworkInfo(type)
    }
}
