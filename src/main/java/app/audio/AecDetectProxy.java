/*
 * Runs microphone PCM at 8k and 16k through aecEngine together with reference frames taken from
 * buffered TTS audio, and forwards the result to the matching listener. TTS PCM comes from a
 * TtsClient built by connectToTtsServer. It is appended to TtsBuffer only while state is 4, and
 * each feed call reads one 640-byte frame from it. Atomic flags and counters, cleared by start,
 * make each started or error event report at most once per session.
 */
package app.audio;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import audio.process.AudioStreamApi;
import vg.AudioEventReporter;
import vg.ByteArrayPool;
import vg.LogUtil;

/**
 * Runs 8k and 16k pcm through the aec engine together with the buffered tts audio.
 */
public class AecDetectProxy extends DetectProxy {
    public static final String logTag = "ACEDetectProxy -> ";
    /**
     * Filled from the TTS client callback and read by both feed paths, so its methods are
     * synchronized.
     */
    public final TtsBuffer ttsBuffer = new TtsBuffer();
    public AudioStreamApi.Pcm16kListener pcm16kListener;
    public AudioStreamApi.Pcm8kListener pcm8kListener;
    public qg.TtsClient ttsClient;
    public final AtomicBoolean aecStarted = new AtomicBoolean();
    public final AtomicBoolean continuousEmptyReported = new AtomicBoolean();
    public final AtomicBoolean aecErrorReported = new AtomicBoolean();
    /**
     * Counts 8k frames in a row whose engine output was null or empty; any non-empty output,
     * exception or not-ready frame sets it back to 0.
     */
    public final AtomicInteger consecutiveEmpty = new AtomicInteger();
    public final AtomicInteger notReady8kCount = new AtomicInteger();
    /**
     * Shared by the empty-output, 8k not-ready and 16k not-ready counters; the 50th consecutive
     * increment triggers the report.
     */
    public static final int NOT_READY_THRESHOLD = 50;
    public final AtomicBoolean asrStarted = new AtomicBoolean();
    public final AtomicBoolean asrErrorReported = new AtomicBoolean();
    public final AtomicInteger notReadyCount16k = new AtomicInteger();

    /**
     * Clears every once-only flag and counter so a new session can report its events again.
     */
    private void resetState() {
        aecStarted.set(false);
        continuousEmptyReported.set(false);
        aecErrorReported.set(false);
        consecutiveEmpty.set(0);
        notReady8kCount.set(0);
        asrStarted.set(false);
        asrErrorReported.set(false);
        notReadyCount16k.set(0);
    }

    public final void reportAecStarted() {
        // compareAndSet lets only the first caller in a session report, even if several threads
        // call at once.
        if (aecStarted.compareAndSet(false, true)) {
            AudioEventReporter.reportEvent(3,
                    1,
                    1,
                    "aec_8k");
        }
    }

    public final void reportAsrStarted() {
        if (asrStarted.compareAndSet(false, true)) {
            AudioEventReporter.reportEvent(3,
                    1,
                    2,
                    "asr_16k");
        }
    }

    public final void reportContinuousEmpty() {
        // After the report, later empty frames return here without counting. Example: 49 empty
        // outputs report nothing, the 50th reports, and the 51st returns at once.
        if (continuousEmptyReported.get()) {
            return;
        }
        if (consecutiveEmpty.incrementAndGet() >= NOT_READY_THRESHOLD) {
            if (continuousEmptyReported.compareAndSet(false, true)) {
                AudioEventReporter.reportError(
                        3,
                        2,
                        1,
                        "aec_8k",
                        "continuous_empty_output",
                        0);
            }
        }
    }

    public final void countNotReady8k() {
        // Once the error is reported the counter stops growing; any frame handled in state 4 sets
        // it back to 0.
        if (aecErrorReported.get()) return;
        if (notReady8kCount.incrementAndGet() >= NOT_READY_THRESHOLD) {
            reportAecError("detector_not_ready");
        }
    }

    public final void countNotReady16k() {
        if (asrErrorReported.get()) return;
        if (notReadyCount16k.incrementAndGet() >= NOT_READY_THRESHOLD) {
            reportAsrError("detector_not_ready");
        }
    }

    public final void reportAecError(String reason) {
        // The not-ready path and the exception path share this flag, so only the first reason is
        // reported per session.
        if (aecErrorReported.compareAndSet(false, true)) {
            AudioEventReporter.reportError(
                    3,
                    3,
                    1,
                    "aec_8k",
                    reason,
                    0);
        }
    }

    public final void reportAsrError(String reason) {
        if (asrErrorReported.compareAndSet(false, true)) {
            AudioEventReporter.reportError(
                    3,
                    3,
                    2,
                    "asr_16k",
                    reason,
                    0);
        }
    }

    public AecDetectProxy(Context context) {
        super(context);
    }

    @Override
    public void start() {
        // Resets before delegating so the new session starts with cleared flags.
        resetState();
        super.start();
    }

    @Override
    public void onDetectStart() {
        super.onDetectStart();
        // ttsClient exists only after connectToTtsServer; without it nothing is appended, and
        // readFrame keeps returning the empty frame.
        if (ttsClient != null) {
            LogUtil.info(logTag, "onDetectStart, start to connect to tts server.");
            ttsClient.connect();
        }
    }

    @Override
    public void onDetectStop() {
        super.onDetectStop();
        if (ttsClient != null) {
            LogUtil.info(logTag, "onDetectStop, start to disconnect from tts server.");
            ttsClient.disconnect();
        }
    }

    @Override
    public void onPcm8kFeed(byte[] pcm, int sz) {
        // The raw listener gets the unprocessed input first, whether or not an 8k listener is set.
        if (rawPcmListener != null) rawPcmListener.onPcmChunk(pcm, sz);
        if (pcm8kListener == null) return;

        // Only in state 4 is the engine used; in any other state the raw input is passed through
        // and counted as not ready.
        if (state == 4) {
            notReady8kCount.set(0);
            try {
                // Each 8k frame consumes one reference frame from the TTS buffer.
                byte[] outputData = aecEngine.sendData(pcm, ttsBuffer.readFrame(), 2);
                // An empty result drops the frame without forwarding the raw input. pcm8kListener
                // is checked again because it can be replaced while sendData runs.
                if (outputData == null || outputData.length <= 0 || pcm8kListener == null) {
                    reportContinuousEmpty();
                    return;
                }
                consecutiveEmpty.set(0);
                reportAecStarted();
                pcm8kListener.onPcmChunk(outputData, outputData.length);
                return;
            } catch (Exception e) {
                // After an exception, control falls through and the unprocessed input is
                // forwarded.
                consecutiveEmpty.set(0);
                reportAecError("send_data_exception");
                LogUtil.error(logTag + "onPcm8kFeed -> sendData failed.", e);
            }
        } else {
            consecutiveEmpty.set(0);
            countNotReady8k();
        }
        // Local copy, so a concurrent setPcm8kListener(null) cannot empty the field between the
        // check and the call.
        AudioStreamApi.Pcm8kListener listener = pcm8kListener;
        if (listener != null) {
            listener.onPcmChunk(pcm, sz);
        }
    }

    public void onPcm16kFeed(byte[] pcm, int sz) {
        if (pcm16kListener == null || pcm == null) return;
        // Only frames of exactly 640 bytes are handled; any other size is dropped without reaching
        // the listener.
        if (sz != 640 || pcm.length < sz) {
            return;
        }
        // Unlike the 8k path, this also requires aecEngine to be non-null.
        if (state == 4 && aecEngine != null) {
            notReadyCount16k.set(0);
            try {
                byte[] output = aecEngine.sendData16(pcm, ttsBuffer.readFrame(), 2);
                // Output replaces the input only when it is exactly 640 bytes. Invalid output or
                // an exception still forwards the original frame, unlike the 8k path.
                if (output == null || output.length != 640) {
                    reportAsrError("invalid_output");
                } else {
                    reportAsrStarted();
                    sz = output.length;
                    pcm = output;
                }
            } catch (Throwable e) {
                reportAsrError("send_data16_exception");
                LogUtil.error(logTag + "onPcm16kFeed -> sendData16 failed.", e);
            }
        } else {
            countNotReady16k();
        }
        // Always reached, with either the processed frame or the raw one.
        pcm16kListener.onPcm16kFeed(pcm, sz);
    }

    public void setPcm8kListener(AudioStreamApi.Pcm8kListener pcm8kListener) {
        this.pcm8kListener = pcm8kListener;
    }

    public void setPcm16kListener(AudioStreamApi.Pcm16kListener pcm16kListener) {
        this.pcm16kListener = pcm16kListener;
    }

    public void addTtsListener(qg.TtsDispatcher.TtsListener l) {
        qg.TtsDispatcher.getInstance().addListener(l);
    }

    public void connectToTtsServer(String host) {
        LogUtil.info(logTag, "connectToTtsServer: " + host);
        qg.TtsClient client = ttsClient;
        if (client == null) {
            // The client is created once, on port 6400; later calls only change its host.
            ttsClient = new qg.TtsClient(host, 6400);
            ttsClient.setPcmListener(new qg.TtsClient.TtsPcmListener() {
                @Override
                public void onTtsPcm(byte[] pcm, int sz) {
                    // TTS audio that arrives outside state 4 is discarded, so the buffer does not
                    // grow while the engine is idle.
                    if (pcm != null && pcm.length > 0 && sz > 0 && state == 4) {
                        ttsBuffer.append(pcm, sz);
                    }
                }
            });
        } else {
            client.updateHost(host);
        }
    }

    public void clearTtsBuffer() {
        ttsBuffer.clear();
    }

    /**
     * bufferedBytes counts unread bytes, chunkIndex is the chunk being read, and
     * bufferedChunkOffset is the read position inside it.
     */
    public static class TtsBuffer {
        public int bufferedBytes;
        public int bufferedChunkOffset;
        public List<byte[]> chunks = Collections.synchronizedList(new LinkedList<byte[]>());
        public int chunkIndex;

        public TtsBuffer() {
        }

        public final synchronized void append(byte[] pcm, int sz) {
            this.chunks.add(pcm);
            this.bufferedBytes += sz;
        }

        public final synchronized void clear() {
            LogUtil.info(AecDetectProxy.logTag, "clear");
            List<byte[]> list = this.chunks;
            if (list != null) {
                list.clear();
            }
            // The read cursor is reset together with the list so chunkIndex stays in range.
            this.chunkIndex = 0;
            this.bufferedChunkOffset = 0;
            this.bufferedBytes = 0;
        }

        /**
         * Fills one 640-byte frame from the buffered chunks, or returns the empty frame when nothing is buffered.
         */
        public synchronized byte[] readFrame() {
            if (this.bufferedBytes <= 0) {
                return DetectConstants.EMPTY_TTS_FRAME;
            }
            byte[] output = ByteArrayPool.obtain(640);
            int i = 0;
            if (output == null) {
                return DetectConstants.EMPTY_TTS_FRAME;
            }
            // Example: chunks of 400 and 500 bytes with 900 buffered. The first call copies all
            // 400 bytes of chunk 0 and then 240 of chunk 1, leaving offset 240 and 260 bytes
            // buffered. The next call copies those 260 bytes and stops with i at 260.
            while (this.bufferedBytes > 0 && i < 640) {
                byte[] chunk = this.chunks.get(this.chunkIndex);
                int chunkAvailable = chunk.length - this.bufferedChunkOffset;
                int needCopy = Math.min(chunkAvailable, 640 - i);
                System.arraycopy(chunk, this.bufferedChunkOffset, output, i, needCopy);
                i += needCopy;
                this.bufferedBytes -= needCopy;
                if (needCopy == chunkAvailable) {
                    this.bufferedChunkOffset = 0;
                    this.chunkIndex++;
                } else {
                    this.bufferedChunkOffset += needCopy;
                }
            }
            return output;
        }
    }
}
