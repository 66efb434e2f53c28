/*
 * Supplies an empty set for TravelServingStateChangedListener instances, made new on each invoke
 * call so no set is shared through this object.
 */
package com.didi.sdk.foundation.core.audiorecorder

import bk0.ResultSupplier
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_servingStateListenersClosure2 : ResultSupplier<Set<TravelServingStateChangedListener>> {
    override fun invoke(): Set<TravelServingStateChangedListener> {
        // The ConcurrentHashMap backing lets listeners register and unregister from different
        // threads without a lock, while duplicates collapse to one entry.
        return Collections.newSetFromMap<TravelServingStateChangedListener>(
            ConcurrentHashMap()
        )
    }
}
