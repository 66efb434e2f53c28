/*
 * One result per step, then onComplete; errNo separates a signed step from a failed one.
 */
package callback;

/**
 * Receives the answer of one signing step: its error number (0 when signed), message and extra data,
 * then the end of the step.
 */
public interface SignResultCallback {
    void onResult(int errNo, String msg, String extraData);

    void onComplete();
}
