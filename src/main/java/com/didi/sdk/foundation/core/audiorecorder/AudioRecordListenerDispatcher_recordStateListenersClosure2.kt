/*
 * Returns a new empty set for AudioRecordStateListener instances from every invoke call.
 */
package com.didi.sdk.foundation.core.audiorecorder

import bk0.ResultSupplier
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_recordStateListenersClosure2 : ResultSupplier<Set<AudioRecordStateListener>> {
    /**
     * Removing a listener while another thread iterates the set does not throw
     * ConcurrentModificationException.
     */
    override fun invoke(): Set<AudioRecordStateListener> =
        Collections.newSetFromMap<AudioRecordStateListener>(ConcurrentHashMap())
}
