package app.speech.model;

/**
 * What a SpeechEngine reports to (SpeechEngine.setListener, kept by AudioQueue). No code calls
 * a member of it.
 */
public interface SpeechListener {
}
