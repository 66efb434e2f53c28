/*
 * A Kotlin function object that builds a WebHandler. PrivacyProtocolManager's lazy urlHandler
 * calls it, so there it runs only once.
 */
package com.peltelin.driver.privacy

import com.peltelin.driver.other.privacy.PrivacyProtocolManager

internal object PrivacyProtocolManagerWebHandlerFactory : kotlin.jvm.functions.Function0<PrivacyProtocolManager.WebHandler> {
        /**
         * Each invoke returns a new WebHandler instance.
         */
        override fun invoke(): PrivacyProtocolManager.WebHandler = PrivacyProtocolManager.WebHandler()    }
