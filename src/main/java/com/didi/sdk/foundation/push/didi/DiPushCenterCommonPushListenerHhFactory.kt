/*
 * A no-argument function the push package calls to get an HhCommonDiPushListenerInner. It is
 * internal, so it stays inside this module.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner

/**
 * Each call builds a new listener rather than reusing one instance.
 */
internal object DiPushCenterCommonPushListenerHhFactory: () -> HhCommonDiPushListenerInner {

    override fun invoke() =
        HhCommonDiPushListenerInner()

}
