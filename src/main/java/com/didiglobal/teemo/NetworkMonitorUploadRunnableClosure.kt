/*
 * Builds one UploadInfo snapshot from the getters of NetworkMonitor. It then stores the fetched
 * addresses back as last-known values and passes the snapshot to the monitor's upload callback.
 * Any Throwable on the way is logged rather than thrown.
 */
package com.didiglobal.teemo

import android.content.Context
import startup.StartupLog as Logger

private const val TAG = "NetworkMonitor"

internal class NetworkMonitorUploadRunnableClosure(private val context: Context) : () -> Unit {

    override fun invoke() {
        try {
            val localIp = NetworkMonitor.getLocalIp(context)
            val publicIp = NetworkMonitor.getPublicIp(context)
            val info = Teemo.UploadInfo().apply {
                carrier = NetworkMonitor.getCarrier()
                this.localIp = localIp
                gsmStrength = NetworkMonitor.getGsmStrength()
                this.publicIp = publicIp
                vpnInterface = NetworkMonitor.getVpnInterface()
                networkType = NetworkMonitor.getNetworkType()
                signalLevel = NetworkMonitor.getSignalLevel()
            }
            // Storing the address means a later getLocalIp without an active link falls back to
            // this value.
            NetworkMonitor.setLocalIp(localIp)
            NetworkMonitor.setPublicIp(publicIp)
            Logger.info(TAG, "callback $info")
            NetworkMonitor.getUploadCallback().invoke(info)
        } catch (thr: Throwable) {
            Logger.error(TAG, "upload error", thr)
        }
    }
}
