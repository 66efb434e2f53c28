/*
 * Listener told of success without data, or of failure with an integer code.
 */
package app.callback;

public interface ResultCallback {

    void onSuccess();

    void onFailed(int code);

}
