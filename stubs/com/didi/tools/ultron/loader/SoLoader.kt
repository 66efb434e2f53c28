package com.didi.tools.ultron.loader

import android.content.Context
import kotlinx.coroutines.Job

/**
 * Stand-in for the native-library loader of the Ultron library (its downloads and native
 * libraries don't exist here): the event key under which its load events are reported, the app
 * context it loads with, the init jobs that loads wait for, and the load of every library it
 * ships, of which there are none here.
 */
object SoLoader {
    const val reportKey: String = "tech_ultron_load"

    @Volatile
    private var context: Context? = null

    private val loadTasks = ArrayList<Job>()

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun addLoadTask(job: Job) {
        synchronized(loadTasks) {
            loadTasks.add(job)
        }
    }

    /** Loads the libraries that ship with the loader: none here. */
    fun loadAll() {
    }
}
