/*
 * Posts each measurement string, even null, to the VDR dispatcher as a GnssMeasurementTask.
 */
package com.didi.flp.v3

import vdr.GnssMeasurementListener

class GnssMeasurementCallback : GnssMeasurementListener {
    override fun onGnssMeasurement(eventArgs: String?) {
        getVdrDispatcher().post(GnssMeasurementTask(eventArgs))
    }
}
