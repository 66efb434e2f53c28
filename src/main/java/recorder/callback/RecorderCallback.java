/*
 * Callback contract for reporting exceptions, messages, PCM data, raw buffers, session state
 * changes, start and stop events, and camera preview frames to a listener.
 */
package recorder.callback;

import android.hardware.Camera;

import extra.SessionExtra;

import session.SessionState;

/**
 * 录音器回调接口
 */
public interface RecorderCallback {
    void reportException(Exception exception);
    void reportMessage(String message);
    void reportThrowable(Throwable throwable);
    void reportError(Exception e);
    void onPcmData(byte[] data, int offset, int length);
    void onStarted();
    void onBuffer(byte[] payload);
    
    void onSessionUpdate(SessionState state, SessionExtra extra);
    
    void onStopped();
    
    /**
     * 预览帧数据回调
     * @param data preview帧数据
     * @param camera Camera实例
     */
    void onPreviewFrame(byte[] data, Camera camera);
}
