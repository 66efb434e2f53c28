package tts;

/**
 * What a streamed TTS hands its play request for the stream's lines (TtsPlaybackCoordinator's
 * playStream).
 */
public interface LogListener {
}
