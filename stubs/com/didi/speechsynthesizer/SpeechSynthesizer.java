// Stand-in for the speech SDK's synthesizer (the speech engine and its voice models can't be had
// here): it keeps its parameters and hands each text on to the platform's TextToSpeech, one text at a
// time, telling its listener that speech starts and then finishes on the main thread; a second text
// while one is spoken is refused as busy.
package com.didi.speechsynthesizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** Returned by the synthesize calls while another text is spoken. */
    public static final int ERR_ENGINE_BUSY = 2003;

    private final Map<String, Object> params = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener speaking;
    private Runnable finish;
    private TextToSpeech platform;

    public SpeechSynthesizer() {
    }

    public static SpeechSynthesizer newInstance(int type, Context context, SpeechSynthesizerListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        synthesizer.platform = new TextToSpeech(context.getApplicationContext(), status -> { });
        return synthesizer;
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void setParam(String key, int value) {
        params.put(key, value);
    }

    public int initEngine() {
        return 0;
    }

    public synchronized boolean isPlaying() {
        return speaking != null;
    }

    public int synthesizeAndSpeak(String text, boolean speak, SpeechSynthesizerListener listener) {
        return start(speak ? text : null, listener);
    }

    public int synthesizeDomainVoice(String text, String domain, SpeechSynthesizerListener listener) {
        return start(text, listener);
    }

    private synchronized int start(String text, SpeechSynthesizerListener listener) {
        if (speaking != null) {
            return ERR_ENGINE_BUSY;
        }
        speaking = listener;
        if (platform != null && text != null) {
            platform.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
        listener.onStartWorking(this);
        listener.onSpeechStart(this);
        finish = () -> {
            SpeechSynthesizerListener done;
            synchronized (this) {
                done = speaking;
                speaking = null;
                finish = null;
            }
            if (done != null) {
                done.onSynthesizeFinish(this);
                done.onSpeechFinish(this);
            }
        };
        handler.post(finish);
        return 0;
    }

    public void cancel() {
        SpeechSynthesizerListener cancelled;
        synchronized (this) {
            cancelled = speaking;
            speaking = null;
            if (finish != null) {
                handler.removeCallbacks(finish);
                finish = null;
            }
        }
        if (platform != null) {
            platform.stop();
        }
        if (cancelled != null) {
            cancelled.onCancel(this);
        }
    }

    public void releaseSynthesizer() {
        cancel();
        params.clear();
        if (platform != null) {
            platform.shutdown();
        }
    }
}
