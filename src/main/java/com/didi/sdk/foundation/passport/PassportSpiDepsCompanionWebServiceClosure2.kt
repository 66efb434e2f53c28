/*
 * Lets callers get a FragmentPageResolver by calling this singleton like a function.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.FragmentPageResolver

internal object PassportSpiDepsCompanionWebServiceClosure2 : () -> FragmentPageResolver {
    override fun invoke(): FragmentPageResolver {
        // The lookup runs only when invoke is called, not when the object is created.
        return FragmentPageResolver.getInstance()
    }
}
