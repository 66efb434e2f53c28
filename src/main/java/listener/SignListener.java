/*
 * Receives a video processing result event or a cancellation notice.
 */
package listener;

import callback.VideoProcessor;

public interface SignListener {
    void onEvent(VideoProcessor.VideoResult videoResult);

    void onCancel();
}
