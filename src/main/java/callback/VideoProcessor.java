package callback;

/**
 * The video recorder's callback under the name that listener.SignListener uses: its result
 * (VideoResult: the recorded video files and a JPEG) is VideoCallback's.
 */
public interface VideoProcessor extends VideoCallback {
}
