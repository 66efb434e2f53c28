/*
 * Declares a read-only holder of a possibly null value, to which observers can be added and from
 * which they can be removed.
 */
package observable

interface ObservableValue<T> {
    val value: T?
    fun addObserver(observer: ValueObserver)
    fun removeObserver(observer: ValueObserver)
}
