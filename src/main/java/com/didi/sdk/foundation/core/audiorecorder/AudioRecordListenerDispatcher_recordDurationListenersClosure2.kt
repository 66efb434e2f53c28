/*
 * Supplies a new empty set of AudioRecordDurationListener instances on each invoke call.
 */
package com.didi.sdk.foundation.core.audiorecorder

import bk0.ResultSupplier
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_recordDurationListenersClosure2 : ResultSupplier<Set<AudioRecordDurationListener>> {
    /**
     * Iterators over this set are weakly consistent, so listeners added during a loop may or may
     * not be visited.
     */
    override fun invoke(): Set<AudioRecordDurationListener> =
        Collections.newSetFromMap<AudioRecordDurationListener>(ConcurrentHashMap())
}
