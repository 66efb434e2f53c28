/*
 * Gives each invoke caller its own empty set for OrderOrStateChangedListener instances; the object
 * has no fields, so repeated calls are independent.
 */
package com.didi.sdk.foundation.core.audiorecorder

import bk0.ResultSupplier
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_orderOrStateListenersClosure2 : ResultSupplier<Set<OrderOrStateChangedListener>> {
    override fun invoke(): Set<OrderOrStateChangedListener> {
        // Registering the same listener twice keeps a single entry, as in any map keyed by the
        // listener.
        return Collections.newSetFromMap<OrderOrStateChangedListener>(
            ConcurrentHashMap()
        )
    }
}
