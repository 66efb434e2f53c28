/*
 * A no-argument function, internal to this module, that the push package calls to get a
 * DmcDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner

internal object DiPushCenterDmcPushListenerFactory: () -> DmcDiPushListenerInner {

    /**
     * Returns a new listener on every call; no instance is cached.
     */
    override fun invoke(): DmcDiPushListenerInner {
        return DmcDiPushListenerInner()
    }
}
