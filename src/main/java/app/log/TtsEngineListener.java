/*
 * Callbacks for playback events on a stream, identified by stream id, plus engine errors.
 */
package app.log;

public interface TtsEngineListener {

    void onStart(int streamId);

    void onPause(int streamId);

    void onResume(int streamId);

    void onStop(int streamId);

    void onAudioData(int streamId, byte[] bytes, int length);

    void onError(int errorCode);
}
