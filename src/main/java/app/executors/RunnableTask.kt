/*
 * Marker interface that extends Runnable and adds no members.
 */
package app.executors

interface RunnableTask : Runnable {

}
