/*
 * Queues synthesized audio blocks between a writer and a blocking reader, and counts blocks in
 * each direction. write tags each block with the current write index and enqueues it. take waits
 * for a block and advances the read index, and isReady checks the two counters against the done
 * flag. flush empties the queue and resets every counter.
 */
package speech.synth;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import speech.AudioChunk;
import app.speech.model.AudioStream;

import java.util.concurrent.LinkedBlockingQueue;

public class SynthBuffer implements AudioStream {

    public LinkedBlockingQueue<AudioChunk> queue;
    public volatile int writeIndex;
    public volatile int readIndex;
    public int progress;
    public volatile boolean synthesisDone;

    public SynthBuffer() {
        queue = new LinkedBlockingQueue<>();
    }

    @Override
    public synchronized void write(byte[] audioData) {

        AudioChunk item = new AudioChunk();
        item.audioData = audioData;
        item.index = writeIndex;
        item.progress = progress;
        enqueue(item);
        writeIndex++;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public synchronized void reset() {
        writeIndex = 0;
        progress = 0;
        readIndex = 0;
        synthesisDone = false;
    }

    @Override
    public synchronized boolean isReady() {
        // True only when synthesis is done, every written block has been taken and nothing is left
        // queued; for example, after 3 writes and 3 takes with the done flag set.
        return synthesisDone && readIndex >= writeIndex && queue.isEmpty();
    }

    @Override
    public AudioChunk take() {
        AudioChunk item = null;
        try {
            // Blocks the calling thread until a block is queued; if interrupted, it returns null
            // and leaves readIndex unchanged.
            item = queue.take();
            synchronized (this) {
                readIndex++;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return item;
    }


    @Override
    public synchronized void flush() {
        if (queue != null) {
            queue.clear();
        }
        // reset also clears synthesisDone, so after a flush isReady stays false until the next
        // completion is signalled.
        reset();
        SpeechLogger.logD("clearCache data  buffer size =  " + queue.size());
    }

    @Override
    public synchronized void setSynthesisDone(boolean done) {
        synthesisDone = done;
    }


    public int getWriteIndex() {
        return writeIndex;
    }

    public int getProgress() {
        return progress;
    }

    public void enqueue(AudioChunk item) {
        synchronized (queue) {
            queue.add(item);
        }
    }

    public int getReadIndex() {
        return readIndex;
    }

    public boolean isSynthesisDone() {
        return synthesisDone;
    }
}
