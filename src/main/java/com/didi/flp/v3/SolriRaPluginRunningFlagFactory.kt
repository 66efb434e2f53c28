/*
 * Makes the plugin's running flag as an AtomicBoolean, so threads can change it with compareAndSet
 * and no lock.
 */
package com.didi.flp.v3

import java.util.concurrent.atomic.AtomicBoolean

internal object SolriRaPluginRunningFlagFactory : () -> AtomicBoolean {
    /**
     * Each call returns a new flag starting at false, so separate calls never share state.
     */
    override fun invoke(): AtomicBoolean {
        return AtomicBoolean(
            false
        )
    }
}
