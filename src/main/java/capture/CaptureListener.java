/*
 * Two calls bracket the host's hold on capture resources: register first, release afterwards.
 */
package capture;

/**
 * A host page that keeps capture resources while a capture page over it is shown: register when
 * the page comes up, release when its view goes.
 */
public interface CaptureListener {
    void register();

    void release();
}
