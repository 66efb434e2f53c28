package tts;

/**
 * What a streamed TTS hands its play request for the stream's lines (TtsPlaybackCoordinator's
 * playStream). No line of the first commit calls a member of it.
 */
public interface LogListener {
}
