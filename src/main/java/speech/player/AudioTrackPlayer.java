/*
 * Streams 16-bit mono PCM chunks from an AudioQueue into an Android AudioTrack, feeding it from a
 * dedicated HandlerThread. play() either resumes the current track or builds a new one through
 * setupTrack and buildAudioTrack and starts AudioPlayThread. That thread's handler runs a loop
 * that reposts PLAYER_EVENT_STREAMING: it takes a chunk, writes it, keeps any unwritten tail in
 * remainData, and sends itself the next message. When the queue reports finished, a notification
 * marker at the last queued frame fires stop, which quits the thread, releases the track and
 * reports onCancel. The streamType constructors use initTrack instead, which builds a track whose
 * position events go to positionListener.
 */
package speech.player;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import model.AudioChunk;
import app.speech.model.AudioQueue;

public class AudioTrackPlayer extends AbstractPlayer {
    /**
     * Fallback used when AudioTrack.getMinBufferSize returns zero or a negative error code.
     */
    public static final int DEFAULT_BUFFER_SIZE = 6400;
    public AudioTrack audioTrack;
    public AudioPlayThread audioPlayThread;
    public int sampleRate;
    public int bufferSize;
    /**
     * Bytes taken from the queue for the current track; 16-bit mono means 2 bytes per frame, so
     * halving it gives the end-marker frame position.
     */
    public int bytesQueued;
    /**
     * Tail of a chunk the track did not accept, or a whole chunk held while paused; the feed loop
     * writes it before taking any new chunk.
     */
    public byte[] remainData;
    public int dataIndex;
    public int counter;
    /**
     * Guards AudioTrack play, pause, release and marker calls made from both the caller's thread
     * and the feed thread.
     */
    public byte[] lock = new byte[0];
    public static final int CHANNEL_MASK = AudioFormat.CHANNEL_OUT_MONO;
    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    public Handler handler;
    public AudioTrack.OnPlaybackPositionUpdateListener positionListener;
    /**
     * Floor of 6240 bytes for the initTrack buffer.
     */
    final public int minSize = 1560 * 4;
    /**
     * Example: if getMinBufferSize gives 1280, the floor raises it to 6240 and doubling gives
     * 12480 bytes for the track.
     */
    public int minBufferSize;
    public final int channelMask = AudioFormat.CHANNEL_OUT_MONO;
    public final int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public int streamType;
    public AudioAttributes audioAttributes;

    /**
     * Queue-driven constructor: the rate is fixed at 16000 Hz and the track is not built until
     * play(); a failed size query leaves bufferSize non-positive, which buildAudioTrack replaces.
     */
    public AudioTrackPlayer(AudioQueue queue, SynthesizerConfig config, SynthesisListener callback) {
        sampleRate = 16000;
        bufferSize = 0;
        bytesQueued = 0;
        dataIndex = 0;
        counter = 0;
        lock = new byte[0];
        this.queue = queue;
        this.config = config;
        this.callback = callback;
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, CHANNEL_MASK, ENCODING);
        SpeechLogger.logD("min buffer size = " + bufferSize);
        SpeechLogger.logV("buffer size = " + bufferSize);
    }

    /**
     * These constructors build a track at once through initTrack and set no queue, config or
     * callback.
     */
    public AudioTrackPlayer(int streamType) {
        initTrack(streamType, 16000);
    }

    public AudioTrackPlayer(int streamType, int sampleRateInHz) {
        initTrack(streamType, sampleRateInHz);
    }

    public final void initTrack(int streamType, int sampleRateInHz) {
        sampleRate = sampleRateInHz;
        this.streamType = streamType;
        new StringBuilder().append("   streamType : ").append(streamType).append(", sampleRateInHz:")
                .append(sampleRateInHz);
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding);
        SpeechLogger.logD("min buffer size = " + minBufferSize);
        // use at least minSize bytes
        minBufferSize = (minSize < minBufferSize) ? minBufferSize : minSize;
        SpeechLogger.logV("buffer size = " + minBufferSize);
        minBufferSize *= 2;
        // audioAttributes is null until setAudioAttributes runs, so construction uses the legacy
        // stream-type constructor and later rebuilds use attributes.
        if (audioAttributes != null) {
            android.media.AudioFormat format = new android.media.AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask
                    (channelMask).setEncoding(encoding).build();
            audioTrack = new AudioTrack(audioAttributes, format, minBufferSize, AudioTrack.MODE_STREAM, AudioManager
                    .AUDIO_SESSION_ID_GENERATE);
        } else {
            audioTrack = new AudioTrack(streamType, sampleRate,
                    channelMask, encoding, minBufferSize, AudioTrack.MODE_STREAM);
        }
        // positionListener is read when each event fires, so a listener set after construction
        // still receives events.
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack audioTrack) {
                if (positionListener != null) {
                    positionListener.onMarkerReached(audioTrack);
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack audioTrack) {
                if (positionListener != null) {
                    positionListener.onPeriodicNotification(audioTrack);
                }
            }
        });
    }

    /**
     * Releases the existing track before rebuilding, so the player holds one track at a time.
     */
    public synchronized void setAudioAttributes(AudioAttributes audioAttributes) {
        SpeechLogger.logD("setAudioAttributes: " + audioAttributes);
        this.audioAttributes = audioAttributes;
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        initTrack(streamType, sampleRate);
    }

    public void setDefaultAttributes() {
        setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
    }

    public void setPositionListener(AudioTrack.OnPlaybackPositionUpdateListener listener) {
        this.positionListener = listener;
    }

    /**
     * Returns the AudioTrack write result, which can be a negative error code, or 0 when there is
     * no track or the write throws.
     */
    public synchronized int write(byte[] audioData) {
        try {
            if (audioTrack != null) {
                return audioTrack.write(audioData, 0, audioData.length);
            }
        } catch (Exception e) {

        }
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public void play() {
        // Resume path: only taken for a started player whose volume is unchanged, and it reuses
        // the existing track and feed thread.
        if (hasStarted && !volumeChanged) {
            callback.onResume(this);
            paused = false;
            playTrack();
            // Keeps the byte count, so a later end marker counts every byte written to this
            // track.
            sendDataMessage();
        } else {
            // Bytes written to an earlier track do not count towards the new track's end marker.
            bytesQueued = 0;
            // A volume change rebuilds a started track: the old feed thread and track are let go.
            if (hasStarted) {
                if (audioPlayThread != null) {
                    audioPlayThread.quit();
                }
                synchronized (lock) {
                    if (audioTrack != null) {
                        audioTrack.release();
                    }
                }
            }
            // No feed message is sent here; the new thread sends the first one once its handler
            // exists.
            setupTrack();
            audioPlayThread = new AudioPlayThread("AudioTrackPlayThread");
            // Sets the Java priority only; the thread raises its Android priority to audio in
            // onLooperPrepared.
            audioPlayThread.setPriority(Thread.MAX_PRIORITY);
            audioPlayThread.start();
            hasStarted = true;
            stopped = false;
            endOfStream = false;
            volumeChanged = false;
        }
    }

    /**
     * The first call per track reports through onStart before playing; started is cleared again in
     * stop.
     */
    public final void playTrack() {
        if (!started) {
            started = true;
            callback.onStart(this);
        }
        synchronized (lock) {
            // Calls play() only on an initialized track that is not already playing, so the
            // per-chunk call from the feed loop is a no-op after the first.
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
                SpeechLogger.logD(" mAudioTrack.play()---");
            }
        }
    }

    public final void setupTrack() {
        new StringBuilder().append("   streamType : ").append(config.getStreamType());
        buildAudioTrack();
        // The marker is set after the last chunk is queued, so reaching it means playback has
        // finished; stop(false, true) then reports onCancel.
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            public final void onMarkerReached(AudioTrack track) {
                endOfStream = true;
                stop(false, true);
                SpeechLogger.logD("player stopped");
            }

            // Periodic notifications only log, and they are ignored once the end has been seen.
            public final void onPeriodicNotification(AudioTrack track) {
                if (endOfStream) {
                    return;
                }
                SpeechLogger.logV("keep running");
                return;
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void stop(boolean interrupt, boolean callEnd) {
        SpeechLogger.logD("player will stop");
        // Repeat calls return here, so marker and caller stops can race without a second teardown.
        if (stopped) {
            SpeechLogger.logD("player has stopped, return");
            return;
        }
        stopped = true;
        endOfStream = true;
        // Exceptions from any of these steps are swallowed so that teardown still reaches the
        // track release.
        try {
            handler.removeCallbacksAndMessages(null);
            audioPlayThread.quit();
            SpeechLogger.logD("audioPlayThread quit");
            // Joining the feed thread means no handler message can write to the track while it is
            // released below.
            audioPlayThread.join();
        } catch (Exception e) {
        }
        SpeechLogger.logD("audioPlayThread joined");
        synchronized (lock) {
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                // Mutes and waits 20 ms before pause, flush and release discard the queued audio.
                audioTrack.setStereoVolume(0.0F, 0.0F);
                try {
                    Thread.sleep(20L);
                } catch (final InterruptedException unused) {
                }
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.release();
                audioTrack = null;
            }
        }
        // Clearing started makes the next playTrack report onStart again.
        started = false;
        SpeechLogger.logD("track " + "released");
        // onCancel is reported only when playback had begun and the caller asked for it.
        if (hasStarted) {
            hasStarted = false;
            if (callEnd) {
                callback.onCancel(this);
            }
        }
        // With handler null, sendDataMessage becomes a no-op until a new thread sets it.
        this.audioPlayThread = null;
        this.handler = null;
        System.gc();
    }

    /**
     * Size chain: a non-positive bufferSize is queried again, and if still non-positive becomes
     * 6400. The track takes the config's legacy stream type and volumePercent scaled to 0 to 1, so
     * 80 becomes 0.8.
     */
    public void buildAudioTrack() throws IllegalStateException {
        if (bufferSize <= 0) {
            bufferSize = AudioTrack.getMinBufferSize(sampleRate, CHANNEL_MASK, ENCODING);
        }
        if (bufferSize <= 0) {
            bufferSize = DEFAULT_BUFFER_SIZE;
        }
        this.audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setLegacyStreamType(this.config.getStreamType())
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(ENCODING)
                        .setSampleRate(this.sampleRate)
                        .setChannelMask(CHANNEL_MASK)
                        .build())
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setBufferSizeInBytes(this.bufferSize)
                .build();
        this.audioTrack.setVolume(volumePercent / 100f);
    }

    @Override
    public void pausePlayback(boolean pause) {
        synchronized (lock) {
            this.paused = pause;
            if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.pause();
            } else {
                return;
            }
        }
        if (pause) {
            callback.onEnd(this);
        }
    }

    @Override
    public void setVolume(int percent) {
        super.setVolume(percent);
        if (count != percent) {
            volumeChanged = true;
        }
        count = percent;
    }

    @Override
    public void release() {
    }

    /**
     * Hosts the feed loop; its handler is created here and is the only place chunks are written to
     * the track.
     */
    public class AudioPlayThread extends HandlerThread {
        public AudioPlayThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            // Assigned on this thread and read from other threads by sendDataMessage and stop.
            handler = new Handler(getLooper()) {
                @SuppressLint("NewApi")
                @Override
                public void handleMessage(Message msg) {
                    // PLAYER_EVENT_STREAMING is the single feed event; each branch either writes or
                    // reposts it, forming the feed loop.
                    if (msg.what == PLAYER_EVENT_STREAMING && !paused) {
                        // A held or partial chunk is always written before a new one is taken; the
                        // copy is what writeAudio may keep again.
                        if (remainData != null) {
                            byte[] data = remainData.clone();
                            writeAudio(data);
                        } else if (endOfStream && audioTrack != null) {
                            SpeechLogger.logV("write empty: " + bufferSize);
                            try {
                                audioTrack.write(new byte[bufferSize], 0, bufferSize);
                            } catch (Exception e) {
                            }
                            removeCallbacksAndMessages(null);
                        } else if (queue.isFinished()) {
                            SpeechLogger.logD("no more data, will stop");
                            endOfStream = true;
                            try {
                                if (bytesQueued == 0) {
                                    primeTrack();
                                } else {
                                    synchronized (lock) {
                                        if (audioTrack != null) {
                                            audioTrack.setNotificationMarkerPosition(bytesQueued / 2);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else if (!queue.isAvailable()) {
                            try {
                                Thread.sleep(20L);
                            } catch (InterruptedException unused) {
                                SpeechLogger.logD("cancel wait package");
                            }
                            sendDataMessage();
                        } else if (!paused) {
                            try {
                                // Starts the track, and reports onStart the first time, before the
                                // first chunk is written.
                                playTrack();
                                AudioChunk chunk = queue.take();
                                byte[] data = chunk.audioData;
                                bytesQueued = bytesQueued + data.length;
                                dataIndex = chunk.index;
                                writeAudio(data);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                // While paused the data is kept and no repost happens; play() resumes the loop
                // with sendDataMessage.
                public final void writeAudio(byte[] data) {
                    if (paused) {
                        remainData = data;
                        SpeechLogger.logE("track paused");
                        return;
                    }
                    try {
                        // Example: a 6400-byte chunk accepted 4000 bytes, so remainData keeps the
                        // last 2400 for the next message; a negative result is treated as 0 so the
                        // whole chunk is kept.
                        int writeRet = audioTrack.write(data, 0, data.length);
                        SpeechLogger.logD("audioTrackManager--==" + data.length + "the write data==" + writeRet + "==play==" + audioTrack.getPlaybackHeadPosition());
                        // onData receives the raw write result, including negative error codes.
                        callback.onData(AudioTrackPlayer.this, data, writeRet);
                        if (writeRet < data.length) {
                            if (writeRet < 0) {
                                SpeechLogger.logW("track.write ret < 0(" + writeRet);
                                writeRet = 0;
                            }
                            remainData = new byte[data.length - writeRet];
                            System.arraycopy(data, writeRet, remainData, 0, data.length - writeRet);
                            SpeechLogger.logE("not write all, remain: " + remainData.length);
                        } else {
                            remainData = null;
                        }
                        SpeechLogger.logD("onNewDataArrive-----==" + data.length);
                        sendDataMessage();
                    } catch (Exception ignored) {
                    }
                }

                // Starts the track with one buffer of silence so the end marker fires.
                public final void primeTrack() {
                    synchronized (lock) {
                        if (audioTrack != null) {
                            audioTrack.play();
                            // Marker at frame 1 is reached as soon as the silence below starts
                            // playing.
                            audioTrack.setNotificationMarkerPosition(1);
                            audioTrack.write(new byte[bufferSize], 0, bufferSize);
                        }
                    }
                }

            };
            // First feed message, sent only after the handler exists.
            sendDataMessage();
        }
    }

    /**
     * Copies the field to a local so stop nulling it cannot cause a null dereference between the
     * check and the send; does nothing once stopped.
     */
    public final void sendDataMessage() {
        if (!stopped) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.sendEmptyMessage(PLAYER_EVENT_STREAMING);
            }
        }
    }
}
