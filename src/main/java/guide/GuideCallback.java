/*
 * Four no-argument callbacks; the screen calls each when its matching control is used.
 */
package guide;

/**
 * What a consent guide screen tells its page: the agreement link, start, close and exit.
 */
public interface GuideCallback {
    void onAgreementClick();

    void onStartCapture();

    void onClose();

    void onExit();
}
