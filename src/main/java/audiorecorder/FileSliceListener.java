/*
 * Two file-path callbacks, the same shape as AudioProcessor.MessageListener.
 */
package audiorecorder;

/** Told of the recorded audio files: one created, or a slice of it cut into a file. */
public interface FileSliceListener {
    void onAudioFileSliced(String filePath);

    void onAudioFileCreated(String filePath);
}
