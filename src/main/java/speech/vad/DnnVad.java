/*
 * Runs speech detection driven by events from an EventHub. vad.start builds a DnnVadEngine with an
 * AudioSource made from the start parameters, registers this object as its audio and error
 * listener, and starts a VadWorker on a single-thread executor. vad.send writes raw bytes into
 * that source. onAudio copies each frame into a queue, and the worker feeds the queue into the
 * native decoder, reading a detection result whenever a chunk is marked last. decoderLock and
 * decoderReleased stop the worker from pushing data after release has stopped and freed the
 * decoder.
 */
package speech.vad;

import android.text.TextUtils;

import com.weltetor.speechdetect.decoder.DecoderJni;
import com.weltetor.speechdetect.framework.upload.ExceptionUtils;
import com.weltetor.speechdetect.framework.utils.SpeechLogger;
import com.weltetor.speechdetect.vad.VadInputStream;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import audio.AudioSource;
import event.EventHub;
import event.EventSender;
import report.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音vad检测
 */
public class DnnVad implements EventHub.EventListener2 , DnnVadListeners.AudioListener, DnnVadListeners.ErrorListener {

    public final String TAG = "EventDnnVad---->";
    /**
     * Unbounded, so the put in onAudio never waits for space.
     */
    public final LinkedBlockingQueue<AudioChunk> queue = new LinkedBlockingQueue();
    public EventHub bridge;
    public AudioSource audioSource;
    public DnnVadEngine engine;
    /**
     * Volatile because stopDetect clears it on the event thread while the worker loop reads it.
     */
    public volatile boolean running;
    /**
     * Holds the vad.start JSON. The worker writes each chunk's last flag into it.
     */
    public JSONObject params;
    private final Object decoderLock = new Object();
    /**
     * Set by release under decoderLock and cleared again by startDetect.
     */
    private volatile boolean decoderReleased;
    public DnnVad() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Stays true from an END status until the next BEGIN, so every chunk in between is marked
     * last.
     */
    public boolean speechEnded = false;
    public Executor executor;

    // 从队列取音频块并送入解码器
    public final class VadWorker implements Runnable {
        @Override
        public void run() {
            // running is checked only between chunks, so a worker blocked in take() waits for one
            // more chunk after stopDetect.
            while (running) {
                try {
                    AudioChunk chunk = queue.take();
                    try {
                        // If this put fails the error is reported, but the chunk is still pushed
                        // to the decoder.
                        params.put("last", chunk.last);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().report(0L, "vad task error", ExceptionUtils.getStackTrace(e),"");
                    }
                    byte[] bytes = chunk.data;
                    // The lock covers both the push and the detection, so release cannot free the
                    // decoder in the middle of either call.
                    synchronized (decoderLock) {
                        if (!decoderReleased) {
                            DecoderJni.pushData(bytes, bytes.length, chunk.last);
                            if (chunk.last) {
                                triggerDetect();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    running = false;
                    ErrorReporter.getInstance().report(0L, "vad task error", ExceptionUtils.getStackTrace(e), "");
                }
            }
        }

    }

    /**
     * Reads the decoder result and resets the decoder before parsing, so the next utterance starts
     * fresh even if parsing fails. The full JSON goes out as detect.asr only when off_asr is
     * non-empty: {"off_asr":"hi"} is sent, while {"off_asr":""} and an empty result are dropped.
     */
    public final void triggerDetect() {
        String vadDetectResult = DecoderJni.getDetectResult();
        DecoderJni.reset();
        SpeechLogger.logD("detect==dnn---->>>"+vadDetectResult);
        if (TextUtils.isEmpty(vadDetectResult)) {
            return;
        }
        try {
            JSONObject resultObject = new JSONObject(vadDetectResult);
            String voice = resultObject.optString("off_asr","");
            if (!TextUtils.isEmpty(voice)){
                EventSender.sendString(bridge, "detect.asr", vadDetectResult);
            }
        } catch (JSONException e) {
            ErrorReporter.getInstance().report(0L, "vad exception",ExceptionUtils.getStackTrace(e),vadDetectResult);
            e.printStackTrace();
        }
    }


    // DnnVadListeners.AudioListener 回调
    @Override
    public void onAudio(byte[] audio, int size, VadInputStream.SpeechStatus status) {
        // END marks the speech as ended and tells the engine, and the same frame is then queued as
        // last.
        switch (status) {
            case BEGIN:
                speechEnded = false;
                break;
            case END:
                speechEnded = true;
                engine.onSpeechEnd();
                break;
            default:
                break;
        }
        AudioChunk chunk = new AudioChunk(size);
        // Copies the first size bytes, so the queued chunk does not share the caller's array.
        System.arraycopy(audio, 0, chunk.data, 0, size);
        chunk.last = speechEnded;
        try {
            queue.put(chunk);
        } catch (InterruptedException e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(0L, "vad feed error", ExceptionUtils.getStackTrace(e), "");
        }
    }

    // DnnVadListeners.ErrorListener 回调
    @Override
    public void onError(int errorCode, String errorString) {
        // Releases the decoder before reporting. The payload's error field is code#message, so
        // code 3 with message "busy" gives "3#busy".
        release();
        SpeechLogger.logE(TAG+"errorCode=="+errorCode);
        Map<String, String> params = new HashMap<>();
        params.put("error", errorCode + "#" + errorString);
        EventSender.sendJson(bridge, "vad.error", new JSONObject(params), null, 0, 0);
    }

    /**
     * The queue is cleared and decoderReleased reset before the engine starts, so stale chunks are
     * not decoded and pushes are allowed again. running is set before the worker is submitted,
     * otherwise its loop would exit at once. The static configPath must be set before this call.
     */
    public final void startDetect(JSONObject params) throws Exception {
        this.engine = new DnnVadEngine();
        this.engine.setAudioSource(createAudioSource(params));
        this.engine.setAudioListener(this);
        this.engine.setErrorListener(this);
        this.queue.clear();
        this.decoderReleased = false;
        this.engine.start(configPath);
        this.running = true;
        this.executor.execute(new VadWorker());
        EventSender.sendJson(bridge, "vad.started", params, null, 0, 0);
    }

    public AudioSource createAudioSource(JSONObject params) throws Exception {
        audioSource = new AudioSource(8000, params.optBoolean("useMic", false), -1);
        return audioSource;
    }

    /**
     * Stops capture and the worker loop but leaves the decoder allocated; release also frees it.
     */
    public final void stopDetect() {
        if (this.engine != null) {
            this.engine.stop();
        }
        this.running = false;
    }

    public final void release() {
        this.stopDetect();
        synchronized (decoderLock) {
            DecoderJni.stop();
            DecoderJni.release();
            decoderReleased = true;
        }
    }

    @Override
    public void setEventBridge(EventHub bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onEvent(String type, String jsonString, byte[] bytes, int position, int length) {
        try{
            // A null payload is treated as an empty JSON object.
            JSONObject json = jsonString == null ? new JSONObject():new JSONObject(jsonString);
            this.handleEvent(type, json, bytes, position, length);
        }catch (JSONException exception_one){
            SpeechLogger.logE(TAG+"send json is error =="+ ExceptionUtils.getStackTrace(exception_one));
            ErrorReporter.getInstance().report(0L, type +"error", ExceptionUtils.getStackTrace(exception_one), "");
        }catch (Exception exception){
            exception.printStackTrace();
            ErrorReporter.getInstance().report(0L, type +"error", ExceptionUtils.getStackTrace(exception), "");
        }
    }

    public final void handleEvent(String type, JSONObject json, byte[] bytes, int position, int length) throws Exception{
        // Unknown types are ignored. A null type throws in the switch, and onEvent catches and
        // reports that.
        switch(type) {
            case "vad.start":
                this.params = json;
                this.startDetect(json);
                break;
            case "vad.send":
                if (this.audioSource != null) {
                    this.audioSource.write(bytes);
                }
                break;
            case "vad.stop":
                this.stopDetect();
                break;
            case "vad.exit":
                this.release();
        }
    }
    /**
     * Static, so every instance shares it. It is passed to the engine's start.
     */
    public static String configPath;

    /**
     * A private copy of one audio frame, flagged when it belongs to ended speech.
     */
    public class AudioChunk {
        public byte[] data;
        public boolean last;

        public AudioChunk(int size) {
            this.data = new byte[size];
        }
    }
}
