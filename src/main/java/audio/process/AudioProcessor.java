/*
 * Groups the processor's listener types. The error and state listeners inherit the recorder's
 * methods unchanged, while MessageListener and OutputPathListener each declare their own pair of
 * file-path callbacks.
 */
package audio.process;

/**
 * The audio processor's listener types, under the names the app's listener wrappers implement.
 * Its error and state listeners are the recorder's ({@link AudioRecorder}).
 */
public interface AudioProcessor {

    /** An error of the processor, as a code. */
    interface ErrorListener extends AudioRecorder.ErrorListener {
    }

    /** The processor went active or inactive. */
    interface StateListener extends AudioRecorder.StateListener {
    }

    /** The recorded audio files: a file was created, or a slice of it was cut into a file. */
    interface MessageListener {
        /**
         * filePath is the file that the slice was cut into.
         */
        void onAudioFileSliced(String filePath);

        void onAudioFileCreated(String filePath);
    }

    /** The audio file of a detected word: written from its start, and finished. */
    interface OutputPathListener {
        /**
         * Called with the path of the detected word's audio file; onWordFinished reports the
         * finished file.
         */
        void onWordDetected(String path);

        void onWordFinished(String path);
    }
}
