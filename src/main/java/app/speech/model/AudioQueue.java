/*
 * Abstract base for speech engines that act as their own audio stream, implementing both
 * SpeechEngine and AudioStream. Pending AudioData is held in a SparseArray keyed by sequence
 * number. Subclasses supply speak, setParam, setPitch, cancel, getQueueSize, isReady and
 * getStream, while the inherited defaults return 0 or null or do nothing.
 */
package app.speech.model;

import android.content.Context;
import android.util.SparseArray;

/**
 * Base engine that keeps pending audio keyed by sequence number.
 */
public abstract class AudioQueue implements SpeechEngine, AudioStream {
    /**
     * Static, so one flag is shared by every instance of every subclass.
     */
    public static boolean enabled = true;
    public int sequence;
    public boolean autoPlay = false;
    public boolean finished;

    public Context context;
    /**
     * Keyed by sequence number. reset() clears this same object instead of replacing it, so it
     * stays a stable lock for all synchronized access.
     */
    public SparseArray<AudioData> listeners;
    public SpeechListener listener;
    public com.didi.speechsynthesizer.config.fiftynineeokcbje_2 config;

    public AudioQueue(Context context, com.didi.speechsynthesizer.config.fiftynineeokcbje_2 config) {
        // reset() runs before the fields are assigned. On a new object listeners is still null, so
        // reset creates the map rather than clearing it.
        reset();
        this.context = context;
        this.config = config;
    }

    @Override
    public void reset() {
        sequence = 0;
        finished = false;
        if (listeners == null) {
            listeners = new SparseArray<>();
        } else {
            synchronized (listeners) {
                listeners.clear();
            }
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean hasNextAudio() {
        synchronized (listeners) {
            // Looks one past the current position: with sequence 0 this is true only once an entry
            // under key 1 has been stored.
            return listeners.get(sequence + 1) != null;
        }
    }

    @Override
    public AudioStream getAudioStream() {
        return null;
    }

    @Override
    public int getTextDuration(String text) {
        return 0;
    }

    @Override
    public int getStatusCode(boolean isSuccess) {
        return 0;
    }

    @Override
    public void speakWithParams(String text, boolean enqueue, String utteranceId, String params1, String params2) {
        // The last two arguments are dropped; only text, the enqueue flag and the utterance id
        // reach speak.
        speak(text, enqueue, utteranceId);
    }

    @Override
    public void stop() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void write(byte[] audio) {
    }
}
