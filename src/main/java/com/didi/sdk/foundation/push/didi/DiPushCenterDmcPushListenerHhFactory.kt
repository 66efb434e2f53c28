/*
 * A no-argument function, internal to this module, that the push package calls to get an
 * HhDmcDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner

internal object DiPushCenterDmcPushListenerHhFactory: () -> HhDmcDiPushListenerInner {

    /**
     * Returns a new listener on every call; no instance is cached.
     */
    override fun invoke(): HhDmcDiPushListenerInner {
        return HhDmcDiPushListenerInner()
    }
}
