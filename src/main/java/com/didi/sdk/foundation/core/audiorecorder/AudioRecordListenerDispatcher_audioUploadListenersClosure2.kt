/*
 * Supplies a new empty set for AudioRecordUploadListener instances each time invoke is called; the
 * object itself keeps no state.
 */
package com.didi.sdk.foundation.core.audiorecorder

import bk0.ResultSupplier
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_audioUploadListenersClosure2 : ResultSupplier<Set<AudioRecordUploadListener>> {
    override fun invoke(): Set<AudioRecordUploadListener> {
        // Backed by a ConcurrentHashMap, so duplicates are dropped and null elements are rejected.
        return Collections.newSetFromMap<AudioRecordUploadListener>(ConcurrentHashMap())
    }
}
