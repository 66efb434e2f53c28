/*
 * A single callback; the flag is true when recording becomes active.
 */
package audiorecorder;

/** Told when the speech recording goes active or inactive. */
public interface SpeechStateListener {
    void onActiveChanged(boolean active);
}
