/*
 * Singleton supplier that builds a new GnssMeasurementCallback on every invoke call.
 */
package com.didi.flp.v3

import bk0.ResultSupplier

object GnssCallbackFactory : ResultSupplier<GnssMeasurementCallback> {
    override fun invoke(): GnssMeasurementCallback {
        return GnssMeasurementCallback()
    }
}
