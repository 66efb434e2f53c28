/*
 * Lets a picker dialog replace its item list; the returned list becomes the items shown.
 */
package app.timepicker

/**
 * Gives the items a picker dialog shows, from the ones it has.
 */
interface ItemFilter<T> {
    fun filter(origin: MutableList<T>?): MutableList<T>
}
