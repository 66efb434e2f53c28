/*
 * A singleton function object that SolriRaPlugin calls like a function, once per instance, to make
 * its set of location listeners.
 */
package com.didi.flp.v3

import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import java.util.concurrent.CopyOnWriteArraySet

internal object SolriRaPluginLocationListenerSetFactory : () -> CopyOnWriteArraySet<DLocationListener> {
    override fun invoke(): CopyOnWriteArraySet<DLocationListener> {
        // Each call returns a new empty set; the same listener added twice is kept once.
        return CopyOnWriteArraySet()
    }
}
