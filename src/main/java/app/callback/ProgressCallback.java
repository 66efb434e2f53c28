/*
 * Listener that reports a long progress value, or failure with an integer code.
 */
package app.callback;

public interface ProgressCallback {

    void onProgress(long progress);

    void onFailed(int code);

}
