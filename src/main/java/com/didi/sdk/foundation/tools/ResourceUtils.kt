/*
 * Reads a string resource by id without a caller's context, by passing the application context to
 * the app's own ResourceUtils.
 */
package com.didi.sdk.foundation.tools

import com.didi.sdk.business.api.ContextProviderService

/**
 * The app's resources, read through the application context (usable before a screen has its own) by
 * com.peltelin.driver.util.ResourceUtils.
 */
object ResourceUtils {
    @JvmStatic
    fun getString(resId: Int): String =
        com.peltelin.driver.util.ResourceUtils.getString(ContextProviderService.getInstance().appContext, resId)
}
