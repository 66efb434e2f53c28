package androidx.lifecycle

/**
 * A simple callback that can receive a value.
 *
 * @param <T> The type of the parameter
 */
fun interface Observer<T> {
    /**
     * Receives each dispatched value; implementations must accept whatever T allows, including
     * null for nullable types.
     */
    fun onChanged(value: T)
}
