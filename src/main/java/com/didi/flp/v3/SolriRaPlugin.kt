/*
 * Groups the plugin's shared state, each part made once per instance by calling a factory object.
 * There are four copy-on-write sets of listeners and callbacks, plus an atomic running flag that
 * starts false. The three nested interfaces declare no methods.
 */
package com.didi.flp.v3

/**
 * The fused-location plugin: the location listeners and the GNSS, low-confidence and slope
 * callbacks it hands its results to, and whether it runs.
 */
class SolriRaPlugin {
    interface GnssCalResultCallback

    interface LowConfidenceCallback

    interface SlopeStatusCallback

    val mDLocationListenerList = SolriRaPluginLocationListenerSetFactory()
    val mGnssCalResultCallBackCallBackList = SolriRaPluginGnssCalResultCallbackSetFactory()
    val mLowConfidenceStatusCallBackList = SolriRaPluginLowConfidenceCallbackSetFactory()
    val mSlopeStatusCallBackList = SolriRaPluginSlopeStatusCallbackSetFactory()
    val isRunning = SolriRaPluginRunningFlagFactory()
}
