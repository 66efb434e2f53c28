package app.speech.model;

/**
 * One piece of synthesized audio: AudioQueue keeps them by sequence number and AudioStream hands
 * out the next one. Written from those two; no line of the first commit reads a member of it.
 */
public class AudioData {
}
