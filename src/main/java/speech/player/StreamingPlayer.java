/*
 * Plays queued synthesized audio chunks one at a time through a MediaPlayer, driven by messages on
 * a HandlerThread. play() starts PlayerThread, whose handler switches between WAIT_PACKAGE and
 * STREAMING. WAIT_PACKAGE polls the queue every 20 ms until data arrives or the queue is complete.
 * STREAMING takes one chunk, writes it to a temp file, then prepares and starts the MediaPlayer.
 * When a clip finishes, the completion listener deletes the file and either posts STREAMING for
 * the next chunk or stops once the queue is complete. stopPlayback releases the player and quits
 * the thread, so play() rebuilds both.
 */
package speech.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import model.AudioChunk;
import app.speech.model.AudioQueue;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class StreamingPlayer extends AbstractPlayer {

    /**
     * Empty array used only as a monitor, so stopPlayback and playData cannot interleave their
     * changes to stopped, started and the MediaPlayer.
     */
    public byte[] lock;
    /**
     * Holds the most recent chunk's file; the completion listener deletes it.
     */
    public File tempFile;
    public Context context;
    /**
     * Created on PlayerThread's looper in onLooperPrepared and null before that, so sendEvent
     * drops events posted earlier.
     */
    public Handler handler;
    public boolean playing = false;
    public MediaPlayer mediaPlayer;
    public PlayerThread playerThread;
    public int currentIndex;
    public int preparedState = 0;

    public StreamingPlayer(Context context, AudioQueue queue, SpeechConfig config, SynthesisListener listener) {
        // Keeps the application context, so the player does not hold a shorter-lived one; it is
        // used for the cache directory.
        this.context = context.getApplicationContext();
        this.queue = queue;
        this.config = config;
        callback = listener;
        initPlayer();
        lock = new byte[0];
    }

    public final void playMp3(byte[] data) {
        playData(data, "mp3");
    }

    @Override
    public void stopPlayback(boolean clearQueue, boolean callOnStop) {
        SpeechLogger.logD("player will stop");
        // Fires onBegin with 4001 only when the thread ran but no clip ever started, callOnStop is
        // set and clearQueue is false.
        if (!started && callOnStop && !clearQueue && threadStarted) {
            callback.onBegin(this, 4001);
        }

        // Setting stopped under the lock makes any playData that takes the lock afterwards skip
        // its clip instead of starting it.
        synchronized (lock) {
            stopped = true;
            playing = false;
            userPaused = false;
            waitingForData = false;
            if (started) {
                started = false;
                // stop() is called only after a clip has been started in this run.
                mediaPlayer.stop();
            }

        }

        // The MediaPlayer is released and nulled here; play() re-creates it when playback
        // starts again after a stop.
        releasePlayer();
        SpeechLogger.logV(" player released");
        // Quits the thread and clears pending events, so no queued WAIT_PACKAGE or STREAMING
        // message reaches the released player.
        try {
            if (playerThread != null) {
                playerThread.quit();
                playerThread = null;
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing threadStarted lets onCancel fire at most once per run, and only when callOnStop
        // is true.
        if (threadStarted) {
            threadStarted = false;
            if (callOnStop) {
                callback.onCancel(this);
            }
        }
    }

    public final void playData(byte[] data, String suffix) {
        FileInputStream fls = null;
        FileOutputStream fos = null;
        try {
            // Each chunk gets a new file in the cache directory because the MediaPlayer reads it
            // through a file descriptor.
            tempFile = File.createTempFile("didi_speech", suffix, context.getCacheDir());
            tempFile.deleteOnExit();
            fos = new FileOutputStream(tempFile);

            fos.write(data);
            fos.close();

            synchronized (lock) {
                if (stopped) {
                    SpeechLogger.logD("player has stopped by user");
                } else {
                    mediaPlayer.reset();
                    fls = new FileInputStream(tempFile);
                    mediaPlayer.setDataSource(fls.getFD());
                    fls.close();
                    mediaPlayer.setAudioStreamType(config.getStreamType());
                    // Applies the percentage to both channels, so 100 gives 1.0f and 30 gives
                    // 0.3f.
                    mediaPlayer.setVolume(volumePercent / 100f, volumePercent / 100f);
                    // prepare() is synchronous and blocks the handler thread until the clip is
                    // ready.
                    mediaPlayer.prepare();
                    playing = true;
                    mediaPlayer.start();
                    if (!started) {
                        started = true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            callback.onError(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            callback.onError(this);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(this);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fls != null) {
                try {
                    fls.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void sendEvent(int event) {
        if (handler != null) {
            handler.sendEmptyMessage(event);
        }
    }

    @Override
    public void pausePlayback(boolean user) {

        // Pausing acts only while a clip is playing, but onEnd is reported either way.
        if (playing) {
            userPaused = user;
            mediaPlayer.pause();
        }

        callback.onEnd(this);
    }

    public final void playWav(byte[] ttsBuffer) {

        // The raw chunk is wrapped with a header by addCAFHeaderForPCMData before being written
        // out as a wav file.
        byte[] audioFileData = ServerCommonUtility.addCAFHeaderForPCMData(ttsBuffer);
        playData(audioFileData, "wav");
    }

    public final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so that play() can tell it must call initPlayer again.
            mediaPlayer = null;
        }
    }

    public final void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {

                // Runs after each clip, so the temp file never outlives its playback.
                playing = false;
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                    SpeechLogger.logV(tempFile.getName() + " deleted");
                }

                // Checked after every clip: a complete queue ends the run with callOnStop true,
                // which fires onCancel; otherwise the next chunk is requested.
                if (queue.isComplete()) {
                    stopPlayback(false, true);
                    SpeechLogger.logD("player stopped");
                } else {
                    sendEvent(PLAYER_EVENT_STREAMING);
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                SpeechLogger.logE("mediaPaly  is error==" + what);
                // Recovers by calling play(), which resumes via start() or a STREAMING event when
                // the thread is running. Returning false also makes MediaPlayer invoke the
                // completion listener.
                play();
                return false;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparedState = 0;
            }
        });
    }

    @Override
    public void play() {
        // The first call, or the first call after a stop, spins up a new thread; later calls
        // resume the current one.
        if (!threadStarted) {
            if (mediaPlayer == null) {
                initPlayer();
            }
            playerThread = new PlayerThread("MediaPlayerThread");
            playerThread.start();
            stopped = false;
            threadStarted = true;
        } else {
            userPaused = false;
            // A clip paused mid-way is restarted; otherwise the next chunk is requested.
            if (playing) {
                mediaPlayer.start();
            } else {
                sendEvent(PLAYER_EVENT_STREAMING);
            }
        }
        // onStart is reported on every call, including resumes.
        callback.onStart(this);
    }

    @Override
    public void release() {

    }

    public class PlayerThread extends HandlerThread {

        public PlayerThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();

            // Binds the handler to this thread's looper, so queue polling and MediaPlayer
            // preparation run off the caller's thread.
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {
                        // With no data and a complete queue, stops only if nothing ever played,
                        // since otherwise the completion listener ends the run. With no data and
                        // an incomplete queue, it keeps polling.
                        case PLAYER_EVENT_WAIT_PACKAGE:
                            if (!queue.hasData()) {
                                if (queue.isComplete()) {
                                    SpeechLogger.logD("no more data");
                                    if (!started && threadStarted) {
                                        stopPlayback(true, true);
                                    }
                                } else {
                                    try {
                                        // Sleeps on the looper thread for 20 ms between polls, so
                                        // each repost here is a delayed retry.
                                        Thread.sleep(20);
                                    } catch (InterruptedException e) {
                                        SpeechLogger.logD("cancel wait package");
                                    }

                                    // Reports onEnd once, the first time playback stalls for data,
                                    // and onStart once when data returns.
                                    if (started && !waitingForData) {
                                        waitingForData = true;
                                        callback.onEnd(StreamingPlayer.this);
                                    }
                                    SpeechLogger.logV("wait for new data...");
                                    sendEvent(PLAYER_EVENT_WAIT_PACKAGE);
                                }
                            } else if (!stopped && !userPaused) {
                                if (waitingForData) {
                                    callback.onStart(StreamingPlayer.this);
                                    waitingForData = false;
                                }
                                sendEvent(PLAYER_EVENT_STREAMING);
                            }
                            break;
                        case PLAYER_EVENT_STREAMING:
                            // The event is dropped while paused; play() posts a new one when the
                            // user resumes.
                            if (userPaused) {
                                SpeechLogger.logD("cancel user paused");
                            } else if (queue.hasData()) {
                                // Takes one chunk per event; the next event comes from the
                                // completion listener.
                                AudioChunk chunk = queue.poll();
                                currentIndex = Math.abs(chunk.index);
                                byte[] data = chunk.audioData;

                                // A zero-length chunk after the queue is complete ends the run.
                                if (queue.isComplete()) {
                                    SpeechLogger.logD("all data enqueued");
                                    if (data.length == 0) {
                                        stopPlayback(false, true);
                                    }
                                }

                                if (data.length > 0) {
                                    // The config param aue equal to "3" routes the chunk to
                                    // playMp3; any other value goes to playWav.
                                    String param = (String) config.getParams().get("aue");
                                    if (param.equals("3")) {
                                        playMp3(data);
                                    } else {
                                        playWav(data);
                                    }
                                    SpeechLogger.logD("player playing");
                                }
                            } else {
                                sendEvent(PLAYER_EVENT_WAIT_PACKAGE);
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
            // Posts the first event once the handler exists, which starts the polling loop.
            sendEvent(PLAYER_EVENT_WAIT_PACKAGE);
        }
    }
}
