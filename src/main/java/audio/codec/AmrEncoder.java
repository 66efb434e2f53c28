/*
 * Encodes 8 kHz PCM to AMR-NB on one dedicated thread. onPcm8kFeed queues frames from any caller,
 * run drains the queue while the module is started, and encodeFrame encodes each frame and passes
 * the result to the chunk listener. Frames queued before performStart's clear task runs are
 * discarded. Start and error telemetry are each sent at most once per start, since performStart
 * resets both flags.
 */
package audio.codec;

import androidx.annotation.NonNull;

import com.didi.sdk.audiorecorder.AmrHelper;
import com.didi.sdk.audiorecorder.helper.recorder.modules.RecorderConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import audio.process.AudioStreamApi;
import util.AudioLog;
import util.CodecReporter;
import vg.SafeAllocator;

public class AmrEncoder extends AmrEncoderFactory.AbstractAmrEncoder implements Runnable {
    /**
     * Includes the instance's toString so log lines from several encoders can be told apart.
     */
    public final String logPrefix = "AmrEncoder(" + this + ") -> ";
    public final LinkedBlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>();
    public final AmrHelper encoder = new AmrHelper();
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "acme-recorder-processor-amr_encoder2");
        }
    });
    public final AtomicBoolean meaningfulStartReported = new AtomicBoolean(false);
    public final AtomicBoolean encodeErrorReported = new AtomicBoolean(false);
    public AudioStreamApi.ChunkListener chunkListener;

    public AmrEncoder() {
        AudioLog.info(logPrefix + "create");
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
        // Queued ahead of the loop, so frames fed before this start are dropped before encoding
        // begins.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                frameQueue.clear();
            }
        });
        executor.execute(this);
        return true;
    }

    @Override
    public void performStop() {
        AudioLog.info(logPrefix + "performStop");
        // The single thread is busy with the loop, so this clear runs only after run has returned.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                frameQueue.clear();
            }
        });
    }

    @Override
    public void onPcm8kFeed(byte[] buffer, int byteCount) {
        if (RecorderConfig.LOG_AMR_8K) {
            AudioLog.info(logPrefix + "onPcm8kFeed " + byteCount);
        }
        // Queues the array reference itself; byteCount is only logged, and the queue is unbounded,
        // so add does not block.
        frameQueue.add(buffer);
    }

    @Override
    public void run() {
        // isStarted is checked again after take because a stop can happen while the thread is
        // blocked waiting.
        while (isStarted()) {
            try {
                byte[] frame = frameQueue.take();
                if (frame != null && isStarted()) {
                    encodeFrame(frame);
                }
            } catch (Exception e) {
                AudioLog.log(logPrefix, "failed to take frame");
            }
        }
    }

    public final synchronized void encodeFrame(byte[] frame) {
        // Sized like the input frame; allocate may return null, which is reported and the frame
        // dropped.
        byte[] outputBuffer = SafeAllocator.allocate(frame.length);
        if (outputBuffer == null) {
            reportEncodeError("allocate_output_buffer", 0);
            return;
        }
        int encodedLength = 0;
        boolean failed = false;
        try {
            // If stopped or closed, encodedLength stays 0, and the frame is reported below as
            // illegal_encoded_length with code 0.
            if (isStarted() && !encoder.isClosed()) {
                encodedLength = encoder.encode(frame, outputBuffer);
            }
        } catch (Throwable throwable) {
            failed = true;
            AudioLog.error(logPrefix + "handleFrame -> Failed to convert pcm to amr.", throwable);
            reportEncodeError("encode_exception", 0);
        }

        if (encodedLength <= 0) {
            AudioLog.log(logPrefix, "handleFrame -> illegal encodedLength : " + encodedLength);
            // An exception was already reported as encode_exception, so a second report is
            // skipped.
            if (!failed) {
                reportEncodeError("illegal_encoded_length", encodedLength);
            }
            return;
        }

        reportEncodeStartIfNeeded();
        // Read once into a local so a concurrent setChunkListener cannot change it between the
        // null check and the call.
        AudioStreamApi.ChunkListener listener = chunkListener;
        if (listener != null) {
            listener.onChunk(outputBuffer, encodedLength);
        }
    }

    public final void reportEncodeStartIfNeeded() {
        if (meaningfulStartReported.compareAndSet(false, true)) {
            CodecReporter.reportStart(4, 1, 1, "amr_nb");
        }
    }

    public final void reportEncodeError(String stage, int errorCode) {
        if (encodeErrorReported.compareAndSet(false, true)) {
            CodecReporter.reportError(4, 2, 1, "amr_nb", stage, errorCode);
        }
    }
}
