/*
 * Supplies a fresh WebUtils instance each time it is invoked as a function.
 */
package com.didi.sdk.foundation.hybrid

internal object WebUtilsCompanionInstance : () -> WebUtils {

    override fun invoke(): WebUtils {
        return WebUtils()
    }
}
