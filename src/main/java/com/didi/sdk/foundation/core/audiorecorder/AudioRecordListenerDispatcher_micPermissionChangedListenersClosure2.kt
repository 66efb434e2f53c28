/*
 * Returns a new empty set for MicPermissionCheckCallback instances from each invoke call, with no
 * state kept in the object.
 */
package com.didi.sdk.foundation.core.audiorecorder

import bk0.ResultSupplier
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_micPermissionChangedListenersClosure2 : ResultSupplier<Set<MicPermissionCheckCallback>> {
    override fun invoke(): Set<MicPermissionCheckCallback> {
        // Membership uses the callbacks' equals and hashCode, since the set is a view over a
        // ConcurrentHashMap's keys.
        return Collections.newSetFromMap<MicPermissionCheckCallback>(
            ConcurrentHashMap()
        )
    }
}
