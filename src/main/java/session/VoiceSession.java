package session;

/**
 * A voice assistant session that takes typed queries as well as speech.
 */
public interface VoiceSession {
    /**
     * Submits {@code text} as the user's query, with {@code extra} as the caller's added data ("" for none).
     */
    void submitText(String text, String extra);
}
