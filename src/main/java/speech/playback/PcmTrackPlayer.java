/*
 * Plays 16 kHz PCM frames pulled from a SpeechModel through an AudioTrackHolder. play() sets the
 * PLAYING state and, unless a write loop is still running, submits a WriteTask to a single-thread
 * executor. That task keeps taking the leftover of a partial write, or else the next frame, and
 * passes it to writeToTrack until the state leaves PLAYING or the model finishes. pause, stop and
 * release move the state away from PLAYING, which ends the loop at its next check. A volume change
 * marks the track dirty, so the next play() rebuilds it.
 */
package speech.playback;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.SpeechModel;
import speech.player.AbstractPlayer;
import player.AudioTrackHolder;
import speech.player.SynthesisListener;

/**
 * PCM数据通过AudioTrack播放器
 * Audio data through the AudioTrack player
 */
public class PcmTrackPlayer extends AbstractPlayer {

    public final int STATE_IDLE = 0;
    public final int STATE_PLAYING = 1;
    public final int STATE_PAUSED = 2;
    public final int STATE_STOPPED = 3;
    public final int STATE_RELEASED = 4;

    /**
     * Volatile because the write loop on the executor thread reads it while play, pause and stop
     * set it from other threads.
     */
    public volatile int state = STATE_IDLE;
    public WriteTask writeTask;

    public ExecutorService executor;
    public AudioTrackHolder track;

    public SpeechModel model;
    /**
     * Unwritten tail of the last frame; it is written before any new frame is fetched.
     */
    public byte[] pendingBytes;
    public volatile boolean writeFinished = true;

    public PcmTrackPlayer(SpeechModel model, SynthesizerConfig config, SynthesisListener callback) {
        this.model = model;
        this.config = config;
        this.callback = callback;
        initPlayer();
    }

    /**
     * 写音频数据
     * write audio data
     */
    public final void writeToTrack(byte[] bytes) {
        // While paused, the whole frame is kept as pendingBytes, replacing any earlier remainder,
        // so the next play() resumes with it.
        if (state == STATE_PAUSED) {
            pendingBytes = bytes;
            SpeechLogger.logE("track paused");
            return;
        }
        if (track != null) {
            int ret = track.write(bytes);
            if (callback != null) {
                callback.onData(this, bytes, ret);
            }
            // On a short write the rest is kept: 3200 bytes with ret 1000 leave 2200 bytes from
            // offset 1000. A negative ret is treated as 0, so the whole frame is retried, though
            // onData above received the raw value.
            if (ret < bytes.length) {
                if (ret < 0) {
                    SpeechLogger.logW("track.write ret < 0(" + ret);
                    ret = 0;
                }
                pendingBytes = new byte[bytes.length - ret];
                try {
                    System.arraycopy(bytes, ret, pendingBytes, 0, bytes.length - ret);
                } catch (NullPointerException e) {
                    SpeechLogger.logE("not write all, remain: " + e.getMessage());
                }
            } else {
                pendingBytes = null;
            }
        }
    }

    @Override
    public void setVolume(int volume) {
        super.setVolume(volume);
        track.setVolume(volume);
        // Only a real change marks the track dirty; count holds the last volume applied here and
        // is reused when play() rebuilds the track.
        if (count != volume) {
            trackDirty = true;
        }
        count = volume;
    }

    public class WriteTask implements Runnable {
        public boolean isPlaying() {
            return state == STATE_PLAYING;
        }

        @Override
        public void run() {
            synchronized (this) {
                writeFinished = false;
                // The loop stops when state leaves STATE_PLAYING, model is null or the model has
                // finished.
                while (keepWriting()) {
                    if (model.isFinished()) {
                        if (callback != null) {
                            callback.onCancel(PcmTrackPlayer.this);
                            SpeechLogger.logD("------" + "  onSpeechFinish" + " ---------");
                            pendingBytes = null;
                        }
                        break;
                    }
                    if (pendingBytes != null) {
                        // A copy is written because writeToTrack replaces pendingBytes with a new
                        // remainder or null.
                        byte[] bytes = pendingBytes.clone();
                        writeToTrack(bytes);
                    } else {
                        byte[] audioData = model.nextFrame().audioData;
                        writeToTrack(audioData);
                    }
                }
                writeFinished = true;
                SpeechLogger.logD("------" + "thread died" + "---------  " + this);
            }
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Shares the player's lock with the block in play(), so a loop that decides to stop sets
     * writeFinished before play() can test it; play() then starts a new task instead of relying on
     * a loop that is exiting.
     */
    private synchronized boolean keepWriting() {
        if (state == STATE_PLAYING && model != null) {
            return true;
        }
        writeFinished = true;
        return false;
    }

    public final int getSampleRate() {
        return 16000;
    }

    /**
     * Called from the constructor after config is set, which getStreamType needs; the
     * single-thread executor runs at most one WriteTask at a time.
     */
    public void initPlayer() {
        int sampleRate = getSampleRate();
        int streamType = config.getStreamType();
        track = new AudioTrackHolder(streamType, sampleRate);
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void pause() {
        SpeechLogger.logE("  pause  ");
        setState(STATE_PAUSED);
        if (track != null) {
            track.pause();
        }
        if (callback != null) {
            callback.onEnd(this);
        }
    }

    @Override
    public void play() {
        if (trackDirty) {
            trackDirty = false;
            if (track != null) {
                track.release();
            }
            track = new AudioTrackHolder(getAudioStreamType(), getSampleRate());
            track.setVolume(count);
        }
        SpeechLogger.logE("  play  ");
        if (callback != null) {
            callback.onStart(this);
        }
        synchronized (this) {
            setState(STATE_PLAYING);
            if (writeFinished || writeTask == null) {
                writeTask = new WriteTask();
                executor.execute(writeTask);
            }
        }
        track.play();
    }

    @Override
    public void release() {
        setState(STATE_RELEASED);
        if (track != null) {
            track.release();
        }
        writeFinished = true;
        writeTask = null;
        track = null;
    }

    @Override
    public void stop() {
        SpeechLogger.logE("  stop  ");
        setState(STATE_STOPPED);
        if (track != null) {
            track.stop();
        }
        // Dropping the remainder makes the next play() start from a fresh model frame.
        pendingBytes = null;
    }
}
