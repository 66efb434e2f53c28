/*
 * Two path callbacks that mirror AudioProcessor.OutputPathListener's detected and finished events.
 */
package audiorecorder;

/** Told of a detected word's audio file: when the word is detected and when its file is finished. */
public interface WordDetectListener {
    void onWordDetected(String path);

    void onWordFinished(String path);
}
