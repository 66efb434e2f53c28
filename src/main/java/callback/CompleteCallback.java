/*
 * Single-method callback, called with no arguments when work completes.
 */
package callback;

public interface CompleteCallback {
    void onComplete();
}
