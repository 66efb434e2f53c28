package app.util3;

/**
 * Receives the outcome of an operation, either onSuccess with a result or onFailure with a
 * Failure.
 */
public interface Callback<T> {

    /**
     * Describes why an operation failed, as passed to onFailure.
     */
    interface Failure {

        CharSequence getReason();

    }

    /**
     * Called when the operation is completed successfully.
     */
    void onSuccess(T result);

    /**
     * Called when the operation failed.
     */
    void onFailure(Failure error);

}
