/*
 * Singleton that runs one recording source and fans its PCM chunks out to registered callbacks on
 * a background thread. startRecord picks a microphone or pipe-fed source, starts it and submits
 * run(). run() then reads chunks of up to 320 bytes into a shared buffer and hands each chunk to
 * every callback while holding the callbacks lock. That lock also guards creating and tearing down
 * the source, and the volatile running flag ends the loop. When the last callback is removed the
 * source is stopped, and the AudioPipe is also reset if refCount is above zero. onPcmFeed pushes
 * external PCM into the source, and writeToPipe pushes it into AudioPipe.
 */
package audio;

import android.os.SystemClock;

import pcm.PcmFeed.PcmFeedCallback;
import pcm.PcmFeed.PcmFeedSource;

import app.audio.mic.MicrophoneInputStream;
import mic.PipeRecordStream;
import app.audio.mic.RecordStream;

import util.Logger;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioRecordMode implements Runnable, PcmFeedSource {

    public final String TAG = "AudioRecordMode--->";
    public final Set<PcmFeedCallback> callbacks = new HashSet<PcmFeedCallback>();
    /**
     * Reused on every read, so callbacks receive the same array each time; only its first
     * bytesRead bytes are valid, and they are overwritten by the next read.
     */
    public final byte[] pcmBuffer = new byte[320];
    /**
     * With a single thread, a run() submitted after a restart waits until the earlier loop has
     * returned.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public RecordStream source;
    public volatile boolean running = false;
    public volatile boolean recordMode = false;
    public volatile int refCount = 0;
    public int audioSessionId = 0;

    public static final class AudioRecordModeHolder {
        public static AudioRecordMode instance = new AudioRecordMode();
    }

    public static AudioRecordMode getInstance() {
        return AudioRecordModeHolder.instance;
    }

    @Override
    public void setPcmFeedCallback(PcmFeedCallback callback) {

        synchronized (this.callbacks) {
            this.callbacks.remove(callback);
            if (this.callbacks.isEmpty() && this.source != null) {
                this.source.stop();
                this.running = false;
            }
        }
    }

    /**
     * Does nothing when there is no source. Otherwise it tears down the same way removeCallback
     * does when the last callback leaves.
     */
    public final void releaseSource() {
        synchronized (this.callbacks) {
            if (this.source != null) {
                this.source.stop();
                if (refCount > 0) {
                    AudioPipe.getInstance().reset();
                }
                this.running = false;
                this.source = null;
            }
        }
    }


    @Override
    public void addPcmFeedCallback(PcmFeedCallback callback) {
        synchronized (this.callbacks) {
            this.callbacks.add(callback);
        }
    }

    public void startRecord(boolean shouldRecord) throws IOException {

        Logger.info(TAG + "startRecord called, isRecord: " + shouldRecord + ", isRunning: " + running);

        // 如果请求的录音模式与当前录音模式不同，且录音正在运行，强制切换录音模式
        if (recordMode != shouldRecord && running) {
            Logger.info(TAG + "force change record status");
            releaseSource();
        }

        // 检查录音是否已经在运行
        if (!running) {
            synchronized (callbacks) {
                // Checked again under the lock, so two concurrent callers cannot each create and
                // start a source.
                if (!running) {
                    recordMode = shouldRecord;

                    Logger.info(TAG + "Creating input stream, isRecord: " + shouldRecord);

                    if (shouldRecord) {
                        source = new MicrophoneInputStream();
                    } else {
                        source = new PipeRecordStream();
                    }
                    Logger.info(TAG + "Starting input stream...");
                    // running is set only after start() returns; if start() throws, no loop is
                    // submitted, although source stays assigned.
                    audioSessionId = this.source.start();
                    Logger.info(TAG + "Input stream started, audioSessionId: " + audioSessionId);
                    running = true;
                    // run() returns at once if no callbacks are registered, so callbacks must be
                    // added before this call for data to flow.
                    executor.submit(this);
                    Logger.info(TAG + "Audio record thread submitted");
                }
            }
        }
    }

    @Override
    public void onPcmFeed(byte[] pcmData, int bytesRead) {
        if (!running) {
            return;
        }

        try {
            if (source != null) {
                // 将收到的 PCM 数据写入当前音频源
                source.write(pcmData, 0, pcmData.length);
            }
        } catch (Exception e) {

        }
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    /**
     * Forwards only the first bytesRead bytes, and only while recording is running.
     */
    public void writeToPipe(byte[] pcmData, int bytesRead) {
        if (running) {
            try {
                AudioPipe.getInstance().writeRange(pcmData, 0, bytesRead);
            } catch (IOException e) {
            }
        }
    }

    public int getAudioSessionId() {
        return this.audioSessionId;
    }

    /**
     * Delegates to the current source, which must be non-null, i.e. startRecord must have run.
     */
    public void discardBytes(int bytesToDiscard) {
        source.discardBytes(bytesToDiscard);
    }

    public void removeCallback(PcmFeedCallback callback, boolean removeAll) {

        synchronized (this.callbacks) {
            if (removeAll) {
                this.callbacks.clear();
            } else {
                this.callbacks.remove(callback);
            }

            if (this.callbacks.isEmpty()) {
                if (this.source != null) {
                    this.source.stop();
                    if (refCount > 0) {
                        AudioPipe.getInstance().reset();
                    }
                    this.running = false;
                    this.source = null;
                }
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            // Checked on every pass, so the loop ends once recording stops or the last callback is
            // removed.
            if (!this.running || this.callbacks.isEmpty()) {
                return;
            }

            try {
                if (this.source != null) {
                    int bytesRead = this.source.read(this.pcmBuffer);
                    // A read of 0 or fewer bytes sleeps 5 ms instead of spinning on an empty
                    // source.
                    if (bytesRead > 0) {
                        synchronized (this.callbacks) {
                            for (PcmFeedCallback callback : this.callbacks) {
                                // Checked again per callback, so a stop during dispatch skips the
                                // remaining callbacks.
                                if (this.running) {
                                    callback.onPcmFeed(this.pcmBuffer, bytesRead);
                                }
                            }
                        }
                    } else {
                        SystemClock.sleep(5);
                    }
                }
            } catch (Throwable e) {
                // Any failure stops recording and drops the source; the next pass then returns
                // because running is false.
                this.running = false;
                if (this.source != null) {
                    this.source.stop();
                    this.source = null;
                }
                e.printStackTrace();
                Logger.error(TAG + e.toString());
            }
        }

    }

}
