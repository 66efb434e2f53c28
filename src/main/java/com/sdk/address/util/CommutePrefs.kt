/*
 * Exposes the preferences file name and the push switch key, and writes int values into a private
 * SharedPreferences file.
 */
package com.sdk.address.util

import android.content.Context
import startup.ContextInitializer

/**
 * The commute settings kept on the device, in the app's preferences.
 */
object CommutePrefs {
    private const val PREFS_NAME = "address_commute"
    private const val KEY_PUSH_SWITCH = "commute_push_switch"

    fun getPrefsName(): String = PREFS_NAME

    fun getPushSwitchKey(): String = KEY_PUSH_SWITCH

    fun putInt(prefsName: String, key: String, value: Int) {
        // Every step uses ?., so with no context the write is skipped without an error; apply
        // commits the value in the background.
        ContextInitializer.getContext()
            ?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            ?.edit()?.putInt(key, value)?.apply()
    }
}
