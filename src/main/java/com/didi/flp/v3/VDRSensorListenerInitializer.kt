/*
 * Two function objects, each returning a new VdrSensorListener on every call. Nothing is cached,
 * so each caller gets its own listener.
 */
package com.didi.flp.v3

/** Makes the sensor listener that feeds the location SDK's VDR. */
internal object VDRSensorListenerInitializer : () -> VdrSensorListener {
    override fun invoke() = VdrSensorListener()
}

/** Makes the sensor listener of the v3 VDR. */
internal object VDRSensorListenerV3Initializer : () -> VdrSensorListener {
    override fun invoke() = VdrSensorListener()
}
