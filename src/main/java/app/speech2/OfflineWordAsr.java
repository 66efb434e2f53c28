/*
 * Recognizes words offline from PCM audio: events arriving through onEvent start, stop or end a
 * session, the recorder feeds PCM into a pipe through onPcmFeed, and a single-thread worker reads
 * 3200-byte frames from the other end of that pipe and passes them to the native recognizer.
 * Non-empty results are posted as "word.result" events to the listener on the main thread. The
 * stopped flag, guarded by the class-wide lock, gates the worker loop and the start, stop and exit
 * paths, and a start must succeed before the worker is submitted.
 */
package app.speech2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weltetor.didispeech.jni.ResampleJni;
import com.weltetor.didispeech.jni.WordJni;

import asr.config.PcmBufferConfig;

import audio.AudioRecordMode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jg0.EventCallback;
import jg0.EventListener2;

import org.json.JSONException;
import org.json.JSONObject;

import pg0.Logger;
import pg0.PipeBuffer;
import pg0.StreamUtils;

public class OfflineWordAsr implements EventCallback,
        PcmBufferConfig.PcmFeedCallback, Runnable {
    public final String tag = "EventManagerWord--->";
    public volatile boolean stopped;
    public volatile int sampleRate;
    /**
     * Bridges the recorder callback thread and the worker: onPcmFeed writes into its input side,
     * and run reads from its output side.
     */
    public PipeBuffer pipe = new PipeBuffer(32000);
    public OutputStream outputStream;
    public InputStream inputStream;
    public AudioRecordMode audioRecordMode;
    public EventListener2 listener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only when sampleRate is 8000, writing each frame into a buffer twice the frame size
     * before recognition.
     */
    public ResampleJni resampler = new ResampleJni(16000,8000);
    public byte[] frameBuffer = new byte[3200];
    /**
     * Single-element array that resample fills with the output length, which is then passed to the
     * recognizer.
     */
    public int[] outLen = new int[1];

    public OfflineWordAsr() {
        pipe.reset();
        outputStream = pipe.getInput();
        inputStream = pipe.getOutput();
        // Starting as stopped lets the first "word.start" pass the checks in startRecognition.
        stopped = true;
        Thread.currentThread().setName("speech-offline-asr");
    }


    @Override
    public void clearListener(EventListener2 listener) {
        this.listener = null;
    }


    @Override
    public void setListener(EventListener2 listener) {
        this.listener = listener;
    }


    @Override
    public void onEvent(String event, String params, byte[] data, int offset, int length) {
        try {
            // A null params string becomes an empty object, and parse failures or any exception
            // from dispatch are logged, not rethrown.
            JSONObject json = params == null ? EMPTY_JSON : new JSONObject(params);
            dispatch(event, json, data, offset, length);
        } catch (Exception e) {
            Logger.error(tag + e.toString());
        }
    }

    private void dispatch(String event, JSONObject params, byte[] data, int offset, int length)
            throws Exception {
        // Event names other than these four are ignored.
        switch (event) {
            case "word.start":
                startRecognition(params);
                break;
            case "word.stop":
                stopRecording();
                break;
            case "word.exit":
                exit();
                break;
            case "word.error":
                postEvent("word.error", params, null, 0, 0);
                break;
        }
    }

    private void stopRecording() {
        // The class-wide lock is shared with start, exit and the worker loop, so a stop cannot
        // interleave with a frame being recognized.
        synchronized (OfflineWordAsr.class) {
            if (!stopped) {
                audioRecordMode.stop(this, false);
                stopped = true;
            }
        }
    }

    private void startRecognition(final JSONObject params) throws JSONException {
        if (stopped) {
            synchronized (OfflineWordAsr.class) {
                // The inner re-check under the lock means two concurrent starts submit only one
                // worker.
                if (stopped) {

                    // If the keys are absent, the microphone is used and the rate is 16000.
                    boolean startRecorder =  params.optBoolean("useMic",true);
                    sampleRate = params.optInt("sample",16000);
                    Logger.info(tag + "the start==" + startRecorder);
                    audioRecordMode = AudioRecordMode.getInstance();
                    audioRecordMode.setPcmFeedCallback(this);
                    try {
                        audioRecordMode.startRecording(startRecorder);
                        postEvent("word.ready", EMPTY_JSON, null, 0, 0);
                        WordJni.reset();
                        // The flag is cleared only after recording has started and the recognizer
                        // has been reset, and before submit, so the loop in run sees false; if
                        // startRecording throws IOException, the flag stays true and "word.error"
                        // is posted instead.
                        stopped = false;
                        executor.submit(this);
                    } catch (IOException e) {
                        JSONObject json = new JSONObject();
                        json.put("error", "1001#recording  permission is forbidden");
                        postEvent("word.error", json, null, 0, 0);
                    }
                }
            }
        }
    }



    private void postEvent(final String event, final JSONObject json, final byte[] data, final int offset, final int length) {
        // The listener is checked under the instance lock, and the post runs later on the main
        // thread, reads the field again then and skips the event if it was cleared meanwhile.
        synchronized (this) {
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventListener2 target = listener;
                        if (target == null) {
                            return;
                        }
                        target.onEvent(event, (json == null ? EMPTY_JSON : json).toString(),data,0,0);
                    }
                });
            }
        }
    }

    public final void exit() {
        synchronized (OfflineWordAsr.class) {
            // Unlike stopRecording, exit releases the native recognizer even when the session is
            // already stopped.
            if (!stopped) {
                audioRecordMode.stop(this, false);
                stopped = true;
            }
            Logger.info(tag + "the word will exit");
            WordJni.release();
        }
    }

    @Override
    public void onPcmFeed(byte[] bytes, int size) {
        try {
            // Runs on the recorder's callback thread; on IOException the data is logged as an
            // error and dropped.
            outputStream.write(bytes, 0, size);
        } catch (IOException ex) {
            Logger.error(tag + "onPcmFeed write is error==" + ex.getMessage());
        }
    }


    @Override
    public void run() {
        try {
            while (!stopped) {
                int len = StreamUtils.readFully(inputStream, frameBuffer, 0, frameBuffer.length);
                String recognizerResult;
                synchronized (OfflineWordAsr.class) {
                // The flag is re-checked after the read because a stop may arrive while the read
                // is blocked; the frame just read is then discarded.
                if (stopped) {
                    break;
                }
                // at 8000 Hz the frame is resampled before it is passed to the recognizer
                if (sampleRate == 8000) {
                    byte[] out16k = new byte[frameBuffer.length*2];
                    resampler.resample(frameBuffer, frameBuffer.length, out16k, outLen);
                    recognizerResult = WordJni.recognize(out16k, outLen[0], false);
                }else {
                    recognizerResult = WordJni.recognize(frameBuffer, len, false);
                }

                if (!TextUtils.isEmpty(recognizerResult)) {
                    // The recognizer is reset after each non-empty result, before that result is
                    // posted.
                    WordJni.reset();
                    JSONObject result = new JSONObject();
                    result.put("result", recognizerResult);
                    postEvent("word.result", result, null, 0, 0);
                }
                }
            }
        } catch (JSONException ex) {
            Logger.error(tag + "run json is error==" + ex.getMessage());
        }
    }
}
