package com.didiglobal.teemo

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import startup.Logger

object NetworkMonitor {

    /**
     * Every callback body is wrapped so that no exception escapes into the system callback thread;
     * failures are only logged.
     */
    class ConnectivityCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            try {
                Logger.debug(TAG, "onAvailable network = $network")
            } catch (thr: Throwable) {
                Logger.error(TAG, "onAvailable error", thr)
            }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            try {
                Logger.debug(TAG, "onLinkPropertiesChanged linkProperties = $linkProperties")
                val ifaceName = linkProperties.interfaceName
                // Only tunnel (VPN) interfaces are recorded
                setVpnInterface(if (ifaceName == "tun0" || ifaceName == "ppp0") ifaceName else "")
                // Stored as "host:port", or an empty string when the link has no HTTP proxy.
                setProxy(linkProperties.httpProxy?.let {
                    "${it.host}:${it.port}"
                } ?: "")
                // Runs only after both the interface and the proxy are updated, so it sees the new
                // values.
                refresh()
            } catch (thr: Throwable) {
                Logger.error(TAG, "onLinkPropertiesChanged error", thr)
            }
        }

        override fun onLost(network: Network) {
            try {
                Logger.debug(TAG, "onLost network = $network")
                // On loss, the VPN and proxy are cleared before the network is marked unavailable.
                setVpnInterface("")
                setProxy("")
                setAvailable(false)
            } catch (thr: Throwable) {
                Logger.error(TAG, "onLost error", thr)
            }
        }
    }

    class SignalStrengthListener : PhoneStateListener() {

        override fun onSignalStrengthsChanged(strength: SignalStrength?) {
            try {
                // With no strength reported, the level falls back to 0 and the GSM value to 99.
                val level = strength?.level ?: 0
                val gsmStrength = strength?.gsmSignalStrength ?: 99
                // Only a level change is stored and logged; a change in GSM strength alone is
                // ignored.
                if (level != getSignalLevel()) {
                    setSignalLevel(level)
                    Logger.info(TAG, "Signal Level: $level, GSM Strength: $gsmStrength")
                }
            } catch (thr: Throwable) {
                Logger.error(TAG, "onSignalStrengthsChanged error", thr)
            }
        }

    }

    private const val TAG = "NetworkMonitor"


}
