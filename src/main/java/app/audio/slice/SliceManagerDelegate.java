/*
 * Implements SliceManagerApi by forwarding every call to one SliceManagerImpl that it owns, with
 * two exceptions. setRecorderListener stores the listener in RecorderListenerHolder rather than in
 * the manager, and setRecordListener drops its argument. Because the manager ignores its listener
 * setters and controls until prepare has created its recorder, callers should call prepare before
 * setting listeners or starting.
 */
package app.audio.slice;

import androidx.annotation.NonNull;

import audioprocess.AudioRecorder;
import audioprocess.PcmFeed;

import audiorecorder.RecordRequest;
import audiorecorder.RecorderListener;

import audiosliceapi.SliceManagerApi;

import audioutil.RecorderListenerHolder;

public class SliceManagerDelegate implements SliceManagerApi {

    /**
     * Created together with the delegate. Its recorder stays null until prepare runs, so setters
     * and controls called earlier have no effect.
     */
    public SliceManagerImpl manager = new SliceManagerImpl();

    @Override
    public boolean isRecording() {
        return manager.isRecording();
    }

    @Override
    public void prepare(String module, RecordRequest request) {
        manager.prepare(module, request);
    }

    @Override
    public void stop() {
        manager.stop();
    }

    @Override
    public void setStateListener(AudioRecorder.StateListener listener) {
        manager.setStateListener(listener);
    }

    @Override
    public void setRecorderListener(RecorderListener listener) {
        // This goes through a static holder call and does not depend on manager state, so it is
        // the one setter that takes effect before prepare.
        RecorderListenerHolder.setListener(listener);
    }

    @Override
    public void cancel() {
        manager.cancel();
    }

    /**
     * Accepts and discards the listener. The manager's own version is also empty.
     */
    @Override
    public void setRecordListener(AudioRecorder.RecordListener audioRecordListener) {

    }

    @Override
    public void pause() {
        manager.pause();
    }

    @Override
    public void resume() {
        manager.resume();
    }

    @Override
    public void setOutputListener(AudioRecorder.OutputListener listener) {
        manager.setOutputListener(listener);
    }

    @Override
    public void setPcmListener(PcmFeed.Listener sliceListener) {
        manager.setPcmListener(sliceListener);
    }

    @Override
    public void onDone() {
        // Inside the manager, this finishes the stream first and then the recorder.
        manager.onDone();
    }

    @Override
    public void setStreamListener(AudioRecorder.StreamListener listener) {
        manager.setStreamListener(listener);
    }

    @Override
    public void setErrorListener(AudioRecorder.ErrorListener errorListener) {
        manager.setErrorListener(errorListener);
    }

    @Override
    public void setAudioFileName(@NonNull String fileName) {
        manager.setAudioFileName(fileName);
    }

    @Override
    public void setFileSliceListener(AudioRecorder.FileSliceListener errorListener) {
        manager.setFileSliceListener(errorListener);
    }

    @Override
    public void start() {
        // Does nothing until prepare has created the recorder.
        manager.start();
    }
}
