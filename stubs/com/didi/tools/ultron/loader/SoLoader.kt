package com.didi.tools.ultron.loader

import android.content.Context
import kotlinx.coroutines.Job

/**
 * Stand-in for the native-library loader of the Ultron library (its downloads and native
 * libraries don't exist here): the event key under which its load events are reported; with no
 * library to load, it keeps neither the app context nor the init jobs that loads would wait for,
 * and a remote load fails.
 */
object SoLoader {
    const val reportKey: String = "tech_ultron_load"

    fun init(context: Context) {
    }

    fun addLoadTask(job: Job) {
    }

    /** Loads the libraries that ship with the loader: none here. */
    fun loadAll() {
    }

    /** Loads a library from the loader's server: there is none here, so every load fails. */
    @JvmStatic
    fun loadLibraryRemoteAsync(name: String, callback: RemoteLoadCallback) {
        callback.onFailure(UnsatisfiedLinkError("no remote library $name"))
    }
}
