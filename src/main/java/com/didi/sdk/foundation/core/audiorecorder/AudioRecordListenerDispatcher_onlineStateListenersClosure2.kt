/*
 * Supplies sets of online state change listeners: every invoke call returns a fresh, empty set, so
 * two callers share one only if they pass the same result around.
 */
package com.didi.sdk.foundation.core.audiorecorder

import bk0.ResultSupplier
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_onlineStateListenersClosure2 :
    ResultSupplier<Set<AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener>> {
    override fun invoke(): Set<OnlineStateChangedListener> {
        // Because the set is a view of a ConcurrentHashMap, add, remove and contains from
        // different threads need no outer lock, and null listeners are refused.
        return Collections.newSetFromMap<OnlineStateChangedListener>(
            ConcurrentHashMap()
        )
    }
}
