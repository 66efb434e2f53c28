package com.didi.tools.ultron.loader

/**
 * Stand-in for the native-library loader of the Ultron library (its downloads and native
 * libraries don't exist here): the event key under which its load events are reported.
 */
object SoLoader {
    const val reportKey: String = "tech_ultron_load"
}
