/*
 * A callback that receives the new offline state as a boolean.
 */
package push

interface OfflineListener {
    fun onOfflineChanged(isOffline: Boolean)
}
