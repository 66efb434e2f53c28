package com.didiglobal.teemo

/**
 * The weak-network module.
 */
object Teemo {
    /** One snapshot of the device's network, as uploaded. */
    data class UploadInfo(
        var carrier: String = "",
        var localIp: String = "",
        var gsmStrength: Int = 99,
        var publicIp: String = "",
        var vpnInterface: String = "",
        var networkType: Int = -1,
        var signalLevel: Int = 0
    )
}
