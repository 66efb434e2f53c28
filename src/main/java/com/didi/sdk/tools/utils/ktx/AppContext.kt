/*
 * Each getter asks DriverApplication.getInstance() again on every access, and nothing is cached
 * here.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context
import android.content.res.Resources

/**
 * The app's context and resources for the resource getters of ExtFunctionUtil and ResourceKtx.
 */
object AppContext {
    @JvmStatic
    fun get(): Context = com.peltelin.driver.sdk.DriverApplication.getInstance()

    val context: Context
        get() = get()

    val resources: Resources
        get() = get().resources
}
