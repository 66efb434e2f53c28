/*
 * Callbacks for page lifecycle and user actions; only signatures are declared, and no call order
 * is enforced.
 */
package dorvonix.base;

public interface PageLifecycle {

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onReady();

    void onFinished();

    void onFrameChanged();

    void onBack();

    void onTimeout();

    void onSkip();

    void onRetry();

    void onCancel();

    void onDestroy();

}
