package com.didi.flp.v3

/**
 * The fused-location plugin: the location listeners and the GNSS, low-confidence and slope
 * callbacks it hands its results to, and whether it runs.
 */
class SolriRaPlugin {
    interface GnssCalResultCallback

    interface LowConfidenceCallback

    interface SlopeStatusCallback

    val mDLocationListenerList = SolriRaPluginMDLocationListenerListClosure2()
    val mGnssCalResultCallBackCallBackList = SolriRaPluginMGnssCalResultCallBackCallBackListClosure2()
    val mLowConfidenceStatusCallBackList = SolriRaPluginMLowConfidenceStatusCallBackListClosure2()
    val mSlopeStatusCallBackList = SolriRaPluginMSlopeStatusCallBackListClosure2()
    val isRunning = SolriRaPluginIsRunningClosure2()
}
