/*
 * Produces a new empty set of TtsListener instances on each invoke call.
 */
package com.didi.sdk.foundation.core.audiorecorder

import bk0.ResultSupplier
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_ttsListenersClosure2 : ResultSupplier<Set<TtsListener>> {
    override fun invoke(): Set<TtsListener> {
        // The set follows ConcurrentHashMap rules: no null members, one copy per equal listener,
        // weakly consistent iteration.
        return Collections.newSetFromMap<TtsListener>(ConcurrentHashMap())
    }
}
