/*
 * Creates a fresh empty set of AudioRecordErrorListener instances whenever invoke runs; the
 * singleton holds nothing between calls.
 */
package com.didi.sdk.foundation.core.audiorecorder

import bk0.ResultSupplier
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_recordErrorListenersClosure2 : ResultSupplier<Set<AudioRecordErrorListener>> {
    /**
     * Null elements are rejected with NullPointerException because the backing ConcurrentHashMap
     * forbids null keys.
     */
    override fun invoke(): Set<AudioRecordErrorListener> =
        Collections.newSetFromMap<AudioRecordErrorListener>(ConcurrentHashMap())
}
