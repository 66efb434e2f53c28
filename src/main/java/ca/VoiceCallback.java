/*
 * Callbacks for a voice item becoming ready, failing, or finishing.
 */
package ca;

public interface VoiceCallback {
    void onVoiceReady(VoiceItem item);
    void onVoiceError(String message);
    void onVoiceFinished();
}
