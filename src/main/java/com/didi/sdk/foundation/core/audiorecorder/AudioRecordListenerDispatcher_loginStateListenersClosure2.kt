/*
 * Builds an empty, concurrently usable set for login state change listeners; invoke returns a new
 * set on every call rather than one shared instance.
 */
package com.didi.sdk.foundation.core.audiorecorder

import bk0.ResultSupplier
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal object AudioRecordListenerDispatcher_loginStateListenersClosure2 : ResultSupplier<Set<LoginStateChangedListener>> {
    override fun invoke(): Set<LoginStateChangedListener> {
        // The set follows ConcurrentHashMap rules: adding a listener already present leaves one
        // copy, adding null throws NullPointerException, and iterating while others register or
        // remove does not throw ConcurrentModificationException.
        return Collections
            .newSetFromMap<AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener>(
                ConcurrentHashMap()
            )
    }
}
