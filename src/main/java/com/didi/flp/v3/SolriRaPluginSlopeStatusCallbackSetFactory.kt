/*
 * A singleton function object that SolriRaPlugin calls like a function to get a fresh set of slope
 * status callbacks.
 */
package com.didi.flp.v3

import java.util.concurrent.CopyOnWriteArraySet

internal object SolriRaPluginSlopeStatusCallbackSetFactory : () -> CopyOnWriteArraySet<SolriRaPlugin.SlopeStatusCallback> {
    /**
     * Each call returns a new empty set; duplicate callbacks are kept only once.
     */
    override fun invoke(): CopyOnWriteArraySet<SolriRaPlugin.SlopeStatusCallback> = CopyOnWriteArraySet()
}
