/*
 * Drives an AudioRecorderImpl together with an AudioStreamApi, which acts as the recorder's state
 * callback and data callback. prepare creates both on its first call, and on every call it updates
 * the stream options and fetches extra info before pushing the request parameters to the recorder.
 * The control methods set a numeric state on the stream before calling the recorder. Every other
 * method does nothing before prepare has run.
 */
package app.audio.slice;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import audioprocess.AudioRecorder;
import audio.process.AudioRecorderImpl;
import audioprocess.PcmFeed;

import audiorecorder.RecordRequest;

import audiosliceapi.SliceManager;

import extrainfo.ExtraInfo;

import extrainfofetch.ExtraInfoFetcher;

public class SliceManagerImpl implements SliceManager, AudioRecorder.StopListener {
    /**
     * Null until the first prepare. audioStream is assigned in the same step, so a non-null slicer
     * implies a non-null audioStream, which is why the guarded methods use audioStream without
     * checking it.
     */
    public AudioRecorderImpl slicer;
    public ExtraInfoFetcher callbackRegistry = new ExtraInfoFetcher();
    public AudioStreamApi audioStream;

    @Override
    public boolean isRecording() {
        // Needs both objects to exist, the recorder to be active and the stream to be running, so
        // it returns false before prepare.
        return slicer != null && slicer.isActive() && audioStream != null && audioStream.isRunning();
    }

    public void prepare(final String path, final RecordRequest request) {
        Context ctx = request.getAppContext();
        // recorder and stream are created once, on the first call
        if (slicer == null) {
            // Recordings go under <filesDir>/audio/, fixed when the recorder is created. Later
            // prepare calls with another context keep this path and the first config.
            slicer = new AudioRecorderImpl(ctx, ctx.getFilesDir().getAbsolutePath() + "/audio/");
            slicer.setConfig(request.getConfig());
            // The stream is handed the recorder and this manager, which implements
            // AudioRecorder.StopListener.
            slicer.setStateCallback(audioStream = new AudioStreamApi(slicer, this));
            slicer.addDataCallback(audioStream);
        }
        // Options are applied on every prepare, even when the recorder is reused.
        audioStream.setOptions(request.getOptions());

        // Request parameters reach the recorder only when the fetcher calls back, and extra may be
        // null.
        callbackRegistry.fetch(new ExtraInfo.Callback() {
            @Override
            public void onResult(@Nullable String extra) {
                slicer.updateParams(request, path, request.getBizParams(), request.getCommonParams(), extra);
            }
        });
    }

    @Override
    public void stop() {
        if (slicer != null) {
            // Each control sets the stream state before acting: start 1, cancel 2, stop 3, pause
            // 4.
            audioStream.setState(3);
            slicer.stop();
        }
    }

    @Override
    public void setStateListener(AudioRecorder.StateListener listener) {
        if (audioStream != null) {
            audioStream.setStateListener(listener);
        }
    }

    @Override
    public void cancel() {
        if (slicer != null) {
            audioStream.setState(2);
            slicer.cancelRecording();
        }
    }

    /**
     * Accepts and ignores the listener.
     */
    @Override
    public void setRecordListener(final AudioRecorder.RecordListener audioRecordListener) {
    }

    @Override
    public void pause() {
        if (slicer != null) {
            audioStream.setState(4);
            slicer.pause();
        }
    }

    @Override
    public void resume() {
        if (slicer != null) {
            // Unlike the other controls, this sets no stream state.
            slicer.resume();
        }
    }

    @Override
    public void setOutputListener(AudioRecorder.OutputListener listener) {
        if (slicer != null) {
            slicer.setOutputListener(listener);
        }
    }

    @Override
    public void setPcmListener(PcmFeed.Listener sliceListener) {
        if (slicer != null) {
            slicer.setPcmFeed(sliceListener);
        }
    }

    @Override
    public void onDone() {
        // The stream is finished before the recorder is told it is done, and each step has its own
        // null guard.
        if (audioStream != null) {
            audioStream.finish();
        }
        if (slicer != null) {
            slicer.onDone();
        }
    }

    @Override
    public void setStreamListener(AudioRecorder.StreamListener listener) {
        if (audioStream != null) {
            audioStream.setStreamListener(listener);
        }
    }

    @Override
    public void setErrorListener(AudioRecorder.ErrorListener errorListener) {
        if (slicer != null) {
            slicer.setErrorListener(errorListener);
        }
    }

    @Override
    public void setAudioFileName(@NonNull String fileName) {
        if (slicer != null) {
            slicer.setAudioFileName(fileName);
        }
    }

    @Override
    public void setFileSliceListener(AudioRecorder.FileSliceListener errorListener) {
        if (slicer != null) {
            slicer.setFileSliceListener(errorListener);
        }
    }

    @Override
    public void start() {
        if (slicer != null) {
            audioStream.setState(1);
            slicer.start();
        }
    }
}
