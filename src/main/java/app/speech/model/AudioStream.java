/*
 * Sink for synthesized audio bytes that also hands out queued AudioData.
 */
package app.speech.model;

public interface AudioStream {

    void write(byte[] audio);

    boolean isReady();

    void setFinished(boolean finished);

    void flush();

    AudioData getStream();

    boolean hasNextAudio();

    void reset();
}
