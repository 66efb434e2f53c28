package androidx.activity.result

/**
 * A generic callback for receiving an activity result.
 */
fun interface ActivityResultCallback<O> {
    /**
     * Called when an activity result is dispatched.
     *
     * @param result the activity result
     */
    fun onActivityResult(result: O)
}
