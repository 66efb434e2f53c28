/*
 * Returns the running DriverApplication instance as the Context; nothing is cached here.
 */
package com.didi.sdk.foundation.tools

import android.content.Context

/**
 * The app's context for the foundation tools.
 */
object AppInfo {
    @JvmStatic
    fun getAppContext2(): Context = com.peltelin.driver.sdk.DriverApplication.getInstance()
}
