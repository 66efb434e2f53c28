/*
 * Wraps either a Kotlin lambda or a Java Callable and runs whichever one the chosen constructor
 * stored when call() is invoked, returning its result.
 */
package app.executors

import hu.ErrorReporter
import java.util.concurrent.Callable

/**
 * job runner with result
 */
class CallableJob<T> {
    private val callable: Callable<T>?
    private val task: (() -> T)?

    constructor(job: () -> T) {
        this.task = job
        this.callable = null
    }

    constructor(job: Callable<T>) {
        this.callable = job
        this.task = null
    }

    fun call(): T? {
        // Each constructor sets one field and leaves the other null, so exactly one branch
        // matches. If neither or both are set, the error is reported and null is returned.
        if (callable != null && task == null) {
            return callable?.call()
        } else if (callable == null && task != null) {
            return task?.invoke()
        } else {
            ErrorReporter.report("you must set job or task on Call.")
            return null
        }
    }

}
