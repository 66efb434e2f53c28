/*
 * Marker interface that extends Callable<T> and adds no members.
 */
package app.executors

import java.util.concurrent.Callable

interface TypedCallable<T>: Callable<T> {

}
