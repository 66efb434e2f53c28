/*
 * Routes detection events between a caller and a voice-activity engine. Incoming detect commands
 * are renamed to vad commands and passed to the engine. Engine readiness and errors, and asr and
 * result events, are posted to the single DetectListener on the main thread. The engine is chosen
 * once in the constructor from a feature toggle.
 */
package speech.detect;

import android.os.Handler;
import android.os.Looper;

import com.weltetor.speechdetect.framework.utils.SpeechLogger;

import detect.DetectListener;
import detect.Detector;
import speech.vad.DnnVad;
import support.FeatureToggle;
import support.SpeechTracker;

public class SpeechDetector implements Detector {

    /**
     * Only one listener is held, and setListener replaces any earlier one.
     */
    public DetectListener listener;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int sendCounter = 0;
    public Detector.VadEngine vadEngine;

    public SpeechDetector() {
        if (FeatureToggle.isEnabled("Android_vad_new_dnn_tag")) {
            vadEngine = new DnnVad();
        } else {
            vadEngine = new com.weltetor.speechdetect.vad.Vad();
        }
    }

    @Override
    public void setListener(DetectListener listener) {
        this.listener = listener;
    }

    /**
     * The argument is ignored: the registered listener is cleared even if a different one is
     * passed.
     */
    @Override
    public void removeListener(DetectListener listener) {
        this.listener = null;
    }

    public final void dispatchDetectEvent(String name, String json, byte[] byteData, int offset, int len)
            throws Exception {
        switch (name) {
            case "detect.asr":
                postEvent("detect.asr", json, null, 0, 0);
                break;
            case "vad.error":
                postEvent("detect.error", json, null, 0, 0);
                break;
            case "detect.result":
                postEvent("detect.result", json, null, 0, 0);
                break;
            case "detect.data":
                // Only data events pass a byte buffer on. Every other forwarded event sends null
                // with a zero offset and length.
                vadEngine.onEvent("vad.send", json, byteData, offset, len);
                break;
            case "detect.exit":
                vadEngine.onEvent("vad.exit", json, null, 0, 0);
                break;
            case "detect.stop":
                vadEngine.onEvent("vad.stop", json, null, 0, 0);
                break;
            case "vad.started":
                // Readiness is reported with an empty JSON string, whatever json the engine sent.
                postEvent("detect.ready", "", null, 0, 0);
                break;
            case "detect.start":
                // The bridge is set again on every start, before the engine receives vad.start.
                vadEngine.setEventBridge(this);
                vadEngine.onEvent("vad.start", json, null, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(final String name, final String json, final byte[] byteData, final int offset,
                        final int len) {
        try {
            dispatchDetectEvent(name, json, byteData, offset, len);
            // Log and track only once every 3000 sends
            if (sendCounter > 3000) {
                sendCounter = 0;
                SpeechLogger.logI("send type=" + name);
                SpeechTracker.getInstance()
                        .trackInfo(0L, "send vad", name, name);
            } else {
                ++sendCounter;
            }
        } catch (Exception e) {
            // Failures from dispatch are caught here rather than passed to the caller. Because the
            // increment is skipped, failed calls don't advance the counter.
            e.printStackTrace();
            SpeechTracker.getInstance()
                    .trackError(0L, "vad task send error",
                            com.weltetor.speechdetect.framework.upload.ExceptionFormatter.format(e), name);
        }
    }

    public final void postEvent(final String name, final String json, final byte[] byteData,
                                final int offset, final int len) {
        // The lock guards only the null check. The Runnable reads the field again later and skips
        // the event if removeListener ran in between.
        synchronized (this) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DetectListener target = listener;
                        if (target == null) {
                            return;
                        }
                        // Offset and length are always posted as zero, and every event posted by
                        // dispatchDetectEvent carries a null byteData.
                        target.onEvent(name, json, byteData, 0, 0);
                    }
                });
            }
        }
    }
}
