/*
 * Contract offered to callers: a listener, speaking with or without scene and type arguments,
 * pitch, stop and cancel, queue size, and access to the AudioStream.
 */
package app.speech.model;

public interface SpeechEngine {

    void setListener(SpeechListener listener);

    AudioStream getAudioStream();

    void setParam(String key, String value);

    void setFinished(boolean finished);

    void setAutoPlay(boolean autoPlay);

    int getStatusCode(boolean isSuccess);

    void speakWithParams(String text, boolean enqueue, String utteranceId, String scene, String type);

    void speak(String text, boolean enqueue, String utteranceId);

    void setPitch(int pitch);

    void stop();

    void cancel();

    int getQueueSize();

    int getTextDuration(String text);
}
