/*
 * Keeps process-wide network state in volatile fields that platform callbacks write and an upload
 * step reads. ConnectivityCallback records the VPN interface, the proxy and availability as link
 * properties change, and clears them when a network is lost. SignalStrengthListener stores the
 * signal level, but only when it changes. The IP getters and the carrier, GSM and network-type
 * getters query system services on each call and fall back to stored values or fixed defaults when
 * a service or link is missing.
 */
package com.didiglobal.teemo

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import startup.ContextInitializer
import startup.StartupLog as Logger

object NetworkMonitor {

    /**
     * Each override catches every Throwable and logs it, so a failure here never propagates into
     * the system callback.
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
                // An interface named wlan0, for example, stores an empty string, which clears any
                // VPN interface recorded earlier.
                val ifaceName = linkProperties.interfaceName
                // Only tunnel (VPN) interfaces are recorded
                setVpnInterface(if (ifaceName == "tun0" || ifaceName == "ppp0") ifaceName else "")
                setProxy(linkProperties.httpProxy?.let {
                    "${it.host}:${it.port}"
                } ?: "")
                // Marks the monitor available on any change of properties, whether or not the link
                // is a VPN.
                refresh()
            } catch (thr: Throwable) {
                Logger.error(TAG, "onLinkPropertiesChanged error", thr)
            }
        }

        override fun onLost(network: Network) {
            try {
                Logger.debug(TAG, "onLost network = $network")
                // All three values reset whichever network is reported lost.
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
                // A null strength gives level 0 and GSM 99. Only a change in level is stored and
                // logged, so a change in GSM strength alone goes unlogged.
                val level = strength?.level ?: 0
                val gsmStrength = strength?.gsmSignalStrength ?: 99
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

    /**
     * Each field is volatile on its own, and no lock groups them, so a reader can see values from
     * different updates side by side.
     */
    @Volatile
    private var vpnInterface: String = ""

    @Volatile
    private var proxy: String = ""

    @Volatile
    private var available: Boolean = false

    @Volatile
    private var signalLevel: Int = 0

    @Volatile
    private var localIp: String = ""

    @Volatile
    private var publicIp: String = ""

    @Volatile
    private var uploadCallback: (Teemo.UploadInfo) -> Unit = { Logger.debug(TAG, "no upload callback for $it") }

    fun getVpnInterface(): String = vpnInterface

    fun setVpnInterface(iface: String) {
        vpnInterface = iface
    }

    fun setProxy(hostAndPort: String) {
        proxy = hostAndPort
    }

    fun setAvailable(isAvailable: Boolean) {
        available = isAvailable
    }

    fun getSignalLevel(): Int = signalLevel

    fun setSignalLevel(level: Int) {
        signalLevel = level
    }

    fun setLocalIp(ip: String) {
        localIp = ip
    }

    fun setPublicIp(ip: String) {
        publicIp = ip
    }

    fun getUploadCallback(): (Teemo.UploadInfo) -> Unit = uploadCallback

    /** A link whose properties changed is up. */
    fun refresh() {
        available = true
        Logger.debug(TAG, "refresh available=$available vpn=$vpnInterface proxy=$proxy")
    }

    /** The address of the active link, or the last one known. */
    fun getLocalIp(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return localIp
        val addresses = cm.getLinkProperties(cm.activeNetwork)?.linkAddresses ?: return localIp
        return addresses.map { it.address }.firstOrNull { !it.isLoopbackAddress && !it.isLinkLocalAddress }
            ?.hostAddress ?: localIp
    }

    /** The public address can only be told by a server: the last one known. */
    fun getPublicIp(context: Context): String = publicIp

    /**
     * Null when ContextInitializer has no context or the service is absent.
     */
    private fun telephony(): TelephonyManager? =
        ContextInitializer.getContext()?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /**
     * Empty string when telephony is unavailable.
     */
    fun getCarrier(): String = telephony()?.networkOperatorName ?: ""

    /** The GSM signal strength, 99 when unknown. */
    fun getGsmStrength(): Int = telephony()?.signalStrength?.gsmSignalStrength ?: 99

    /** The type of the active link (ConnectivityManager.TYPE_*), -1 without one. */
    @Suppress("DEPRECATION")
    fun getNetworkType(): Int {
        // Gives -1 when there is no context, no service or no active network.
        val cm = ContextInitializer.getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.type ?: -1
    }

}
