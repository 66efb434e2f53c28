/*
 * A singleton function object. SolriRaPlugin writes its name followed by () to run invoke, which
 * gives the plugin its own set of GNSS calibration result callbacks.
 */
package com.didi.flp.v3

import java.util.concurrent.CopyOnWriteArraySet

internal object SolriRaPluginGnssCalResultCallbackSetFactory : () -> CopyOnWriteArraySet<SolriRaPlugin.GnssCalResultCallback> {
    /**
     * Each call returns a new empty set; iteration sees a snapshot, so callbacks may be removed
     * during dispatch.
     */
    override fun invoke(): CopyOnWriteArraySet<SolriRaPlugin.GnssCalResultCallback> = CopyOnWriteArraySet()
}
