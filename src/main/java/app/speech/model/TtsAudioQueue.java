/*
 * Buffers synthesized audio chunks that a SpeechRequestDispatcher delivers through onChunk, and
 * tracks their indexes so playback can advance in order. speakText resets the queue, creates or
 * reuses the dispatcher, and starts it. Each arriving chunk updates lastIndex, is reported to the
 * listener and is stored under its absolute index. A negative index marks the final chunk and sets
 * finished. enqueue and next post message 1 to the handler while more audio is still expected, so
 * setHandler must be called before chunks arrive.
 */
package app.speech.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import app.speech.SpeechRequestDispatcher;

import java.io.FileOutputStream;
import java.util.Set;
import java.util.TreeSet;

public class TtsAudioQueue extends AudioQueue {
    public SpeechRequestDispatcher segmenter;
    public Handler handler;
    public int lastIndex;

    public String sessionId;
    public static FileOutputStream debugOutput = null;

    public TtsAudioQueue(Context context, SpeechConfig config) {
        super(context, config);
    }

    /**
     * Returns the smallest index, counting from 1, that is missing from the union of moreIndexes
     * and the buffered keys. The TreeSet sorts the indexes so the scan can stop at the first gap.
     * Example: keys {1, 2, 4} give 3, and an empty set gives 1.
     */
    public int nextMissingIndex(Set<Integer> moreIndexes) {
        Set<Integer> indexes = new TreeSet<>();
        if (moreIndexes != null) {
            indexes.addAll(moreIndexes);
        }

        synchronized (listeners) {
            // 在 buffer 中遍历
            for (int index = 0; index < listeners.size(); index++) {
                indexes.add(listeners.keyAt(index));
            }
        }

        int startIndex = 1;

        for (int index : indexes) {
            if (startIndex != index) {
                break;
            }
            startIndex++;
        }

        return startIndex;
    }

    /**
     * A negative index carries the final chunk's index as its magnitude: -5 sets lastIndex to 5
     * and reports finish with code 0. Otherwise lastIndex only ever grows.
     */
    public final void updateIndex(AudioChunk newChunk) {
        if (newChunk.index < 0) {
            lastIndex = -newChunk.index;
            finished = true;
            listener.onFinish(this, 0, "");
        } else if (newChunk.index > lastIndex) {
            lastIndex = newChunk.index;
        }
    }

    @Override
    public boolean isFinished() {
        // The queue counts as finished only after the final chunk has arrived and sequence has
        // reached the end of the contiguous run. Example: with chunks 1 to 5 buffered,
        // sequence must be 4.
        return finished && sequence == nextMissingIndex(null) - 1;
    }

    /**
     * The listener sees the chunk before it is stored, and a negative index is passed as the final
     * flag. When chunks are not kept, the key is still recorded with a null value, so
     * nextMissingIndex counts it.
     */
    private void enqueue(AudioChunk chunk) {
        listener.onAudioData(this, chunk.audioData, chunk.index < 0, 0);
        synchronized (listeners) {
            listeners.put(Math.abs(chunk.index), keepChunks ? chunk : null);
        }

        if (!keepChunks && !finished) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void cancel() {
        if (segmenter != null) {
            segmenter.cancel();
        }
    }

    @Override
    public int getAvailableCount() {
        return 0;
    }

    @Override
    public AudioChunk next() {
        // Returns the chunk at sequence + 1 and advances sequence, or returns null when no next
        // chunk exists. The value may also be null when chunks are not kept. If nothing follows
        // and the final chunk has not arrived, message 1 is posted.
        synchronized (listeners) {
            if (hasNextAudio()) {
                AudioChunk chunk = listeners.get(sequence + 1);
                sequence++;

                if (!hasNextAudio() && !finished) {
                    handler.sendEmptyMessage(1);
                }

                return chunk;
            }
            return null;
        }
    }

    @Override
    public void speak(String text, boolean enqueue, String utteranceId) {
        speakText(text);
    }

    public void speakText(String text) {
        // Clearing the queue first means a new utterance starts with lastIndex at 0 and no
        // buffered chunks.
        reset();
        ensureSegmenter();
        segmenter.setText(text);
        segmenter.start();
    }


    @Override
    public void onSpeakProgress(int progress) {
    }

    @SuppressLint("NewApi")
    public void onChunk(AudioChunk chunk) {
        SpeechLogger.logI("get audio data length: " + chunk.audioData.length);
        int newProgress = chunk.progress;
        SpeechLogger.logV("new_progress_callback: " + newProgress);

        listener.onStatusChanged(this, newProgress);

        updateIndex(chunk);
        enqueue(chunk);
    }

    @Override
    public void onSegment(String text, boolean partial, String segments) {
    }

    /**
     * Creates the dispatcher once, with this queue as its chunk receiver; on later calls it only
     * resets the existing dispatcher for reuse.
     */
    public final void ensureSegmenter() {
        if (segmenter == null) {
            segmenter = new SpeechRequestDispatcher(context, config, this, listener);
        } else {
            segmenter.reset();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void reset() {
        lastIndex = 0;
        super.reset();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
