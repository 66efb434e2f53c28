package app.speech.model;

/**
 * What a SpeechEngine reports to (SpeechEngine.setListener, kept by AudioQueue). Written from
 * those; no line of the first commit that builds calls a member of it.
 */
public interface SpeechListener {
}
