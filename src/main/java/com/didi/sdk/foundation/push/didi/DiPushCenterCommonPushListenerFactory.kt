/*
 * A no-argument function the push package calls to get a CommonDiPushListenerInner. It is
 * internal, so it stays inside this module.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner

/**
 * Each call builds a new listener rather than reusing one instance.
 */
internal object DiPushCenterCommonPushListenerFactory: () -> CommonDiPushListenerInner {

    override fun invoke() =
        CommonDiPushListenerInner()

}
