package app.speech.model;

/**
 * One piece of synthesized audio: AudioQueue keeps them by sequence number and AudioStream hands
 * out the next one. No code reads a member of it.
 */
public class AudioData {
}
