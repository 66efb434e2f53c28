/*
 * Manages the lifetime of the AMR-WB helper around the queue-and-worker flow. performStart cancels
 * any earlier loop, empties the queue, creates the helper if needed and submits run. performStop
 * cancels the loop, empties the queue and closes the helper. The lock keeps creation, encoding and
 * closing from overlapping, and the task future is how a stop interrupts the worker. Start and
 * error telemetry are each sent at most once per start.
 */
package audio.codec;

import androidx.annotation.NonNull;

import com.didi.sdk.audiorecorder.AmrWbHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import audio.process.AudioProcessModule;
import audio.process.AudioStreamApi;
import util.AudioLog;
import util.CodecReporter;
import vg.SafeAllocator;

/**
 * AMR-WB encoder that takes 640-byte 16kHz PCM frames, encodes them on a worker thread
 * and hands the encoded chunks to the {@link AudioStreamApi.ChunkListener}.
 */
public class AmrWbEncoder extends AudioProcessModule implements
        AudioStreamApi.Pcm16kFeed,
        AudioStreamApi.ChunkSource,
        Runnable {

    public final String logPrefix = "AmrWbEncoder(" + this + ") -> ";
    public final LinkedBlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>();
    /**
     * Guards encoder; every read or write of it in this class happens inside synchronized (lock).
     */
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "acme-recorder-processor-amr_wb_encoder");
        }
    });
    public final AtomicBoolean meaningfulStartReported = new AtomicBoolean(false);
    public final AtomicBoolean encodeErrorReported = new AtomicBoolean(false);

    public AmrWbHelper encoder;
    public AudioStreamApi.ChunkListener chunkListener;
    /**
     * Volatile so cancelTask on a caller thread sees the future set by the latest performStart.
     */
    public volatile Future<?> task;

    @Override
    public void setPcm16kProvider(AudioStreamApi.Pcm16kBridge pcm16kProvider) {
    }

    @Override
    public void setChunkListener(@NonNull AudioStreamApi.ChunkListener chunkListener) {
        this.chunkListener = chunkListener;
    }

    @Override
    public boolean performStart() {
        AudioLog.info(logPrefix + "performStart");
        meaningfulStartReported.set(false);
        encodeErrorReported.set(false);
        // The executor has one thread, so the loop submitted below starts only after a cancelled
        // one exits.
        cancelTask();
        frameQueue.clear();
        synchronized (lock) {
            try {
                // A missing or closed helper is replaced. If construction throws, the error is
                // reported and start fails with IllegalStateException without submitting the loop.
                if (encoder == null || encoder.isClosed()) {
                    encoder = new AmrWbHelper();
                }
            } catch (Throwable throwable) {
                AudioLog.error(logPrefix + "failed to initialize AMR-WB encoder", throwable);
                reportEncodeError("initialize_encoder", 0);
                throw new IllegalStateException("failed to initialize AMR-WB encoder", throwable);
            }
        }
        task = executor.submit(this);
        return true;
    }

    @Override
    public void performStop() {
        AudioLog.info(logPrefix + "performStop");
        cancelTask();
        // Frames still queued are dropped instead of being encoded after the helper is closed
        // below.
        frameQueue.clear();
        synchronized (lock) {
            if (encoder != null) {
                try {
                    encoder.close();
                } catch (Throwable throwable) {
                    AudioLog.error(logPrefix + "failed to release AMR-WB encoder", throwable);
                }
                // Nulled even if close threw, so a later encodeFrame reports encoder_unavailable
                // and the next start builds a fresh helper.
                encoder = null;
            }
        }
    }

    @Override
    public void onPcm16kFeed(byte[] pcm, int length) {
        // Only 640-byte frames are accepted while started: 320 samples, or 20 ms at 16 kHz, if the
        // PCM is 16-bit mono. offer never fails on this unbounded queue, and null frames or frames
        // arriving while stopped are dropped.
        if (isStarted() && pcm != null && length == 640) {
            frameQueue.offer(pcm);
            return;
        }
        if (pcm != null && length != 640) {
            AudioLog.log(logPrefix, "ignore illegal PCM frame length: " + length);
        }
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // Blocks until a frame arrives; cancel(true) from cancelTask interrupts this wait
                // and ends the loop.
                byte[] pcm = frameQueue.take();
                if (pcm != null && isStarted()) {
                    encodeFrame(pcm);
                }
            } catch (InterruptedException interruptedException) {
                // Restores the interrupt flag, which the exception cleared, before leaving.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    public final void encodeFrame(byte[] pcmFrame) {
        synchronized (lock) {
            if (encoder == null || encoder.isClosed()) {
                reportEncodeError("encoder_unavailable", 0);
                return;
            }
            // A 64-byte output buffer is allocated for each frame; a null allocation drops the
            // frame.
            byte[] outputBuffer = SafeAllocator.allocate(64);
            if (outputBuffer == null) {
                reportEncodeError("allocate_output_buffer", 0);
                return;
            }
            try {
                int encodedLength = encoder.encode(pcmFrame, outputBuffer);
                if (encodedLength > 0) {
                    reportEncodeStartIfNeeded();
                    AudioStreamApi.ChunkListener listener = chunkListener;
                    if (listener != null) {
                        // Called while holding lock, so a concurrent stop waits until the listener
                        // returns.
                        listener.onChunk(outputBuffer, encodedLength);
                    }
                } else {
                    AudioLog.log(logPrefix, "illegal encoded length: " + encodedLength);
                    // The error code carries the returned length, for example 0 or a negative
                    // value from the helper.
                    reportEncodeError("illegal_encoded_length", encodedLength);
                }
            } catch (Throwable throwable) {
                AudioLog.error(logPrefix + "failed to encode 16k PCM", throwable);
                reportEncodeError("encode_exception", 0);
            }
        }
    }

    private void reportEncodeStartIfNeeded() {
        if (meaningfulStartReported.compareAndSet(false, true)) {
            CodecReporter.reportStart(4, 1, 2, "amr_wb");
        }
    }

    private void reportEncodeError(String stage, int errorCode) {
        if (encodeErrorReported.compareAndSet(false, true)) {
            CodecReporter.reportError(4, 2, 2, "amr_wb", stage, errorCode);
        }
    }

    public final void cancelTask() {
        // The field is cleared before cancelling, so a repeated call finds null and does nothing.
        Future<?> oldTask = task;
        task = null;
        if (oldTask != null) {
            oldTask.cancel(true);
        }
    }
}
