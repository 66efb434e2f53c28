/*
 * Holds either a Kotlin lambda or a Runnable with no result, and run() executes whichever one the
 * constructor stored.
 */
package app.executors

import hu.ErrorReporter

/**
 * job runner
 */
class JobRunner {

    private val runnable: Runnable?
    private val task: (() -> Unit)?

    constructor(job: () -> Unit) {
        this.task = job
        this.runnable = null
    }

    constructor(job: Runnable) {
        this.runnable = job
        this.task = null
    }

    fun run() {
        // The other field stays null, so only one branch runs. The else branch reports an error
        // and runs nothing.
        if (runnable != null && task == null) {
            runnable?.run()
        } else if (runnable == null && task != null) {
            task?.invoke()
        } else {
            ErrorReporter.report("you must set job or task.")
        }
    }

}
