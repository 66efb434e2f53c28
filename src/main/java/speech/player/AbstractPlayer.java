/*
 * Base state and default routing for audio players: shared status flags, the audio queue,
 * synthesis config and listener. pause() and stop() forward to the pausePlayback and stopPlayback
 * hooks, which are empty here and take effect only when a subclass overrides them.
 */
package speech.player;

import android.media.AudioManager;

import app.speech.model.AudioQueue;

import com.didi.speechsynthesizer.config.SpeechConfig;

public abstract class AbstractPlayer implements AudioPlayer {


    /** 无数据可播放 */
    public static final int PLAYER_EVENT_WAIT_PACKAGE = 0;
    /** 播放流数据 */
    public static final int PLAYER_EVENT_STREAMING = 2;

    /**
     * Static: the stream type value shared by all players.
     */
    public static int volume = AudioManager.STREAM_MUSIC;
    /** 音量百分比 */
    protected volatile int volumePercent = 100;
    public boolean ready;

    /** 是否已开始 */
    public boolean started = false;
    /** 播放进程是否运行中 */
    public boolean threadStarted = false;
    /** 用户是否已暂停 */
    public boolean userPaused = false;
    /** 是否等待数据 */
    public boolean waitingForData = false;
    /** 是否用户已取消播放(还未stop或播放过程中用户调用stop等导致的已取消) */
    public boolean stopped = false;

    public int count;

    public SynthesisListener callback;
    /** 播放队列 */
    public AudioQueue queue;
    /** 合成参数配置 */
    public SpeechConfig config;
    /** 播放器是否关闭 */
    public volatile boolean closing = false;

    @Override
    public abstract void play();

    /**
     * Returns the static field volume, which holds a stream type rather than a level, so every
     * instance reports the same value.
     */
    public static int getAudioStreamType() {
        return volume;
    }

    @Override
    public void setVolume(int value) {
        // Only stored here. StreamingPlayer applies it as value/100 gain when it prepares the next
        // clip, so 50 becomes 0.5f.
        volumePercent = value;
    }

    /**
     * 停止播放
     */
    @Deprecated
    public void stopPlayback(boolean done, boolean cancel) {
    }

    /**
     * 播放队列中的数据量
     */
    public int getPendingCount() {
        // Reads the size under the monitor of queue.listeners, so the count is taken consistently
        // with other code that synchronizes on that collection.
        synchronized (queue.listeners) {
            return queue.listeners.size();
        }
    }

    @Override
    public void pause() {
        // Pauses requested through this interface always count as user pauses.
        pausePlayback(true);
    }

    @Override
    public void stop() {
        // Passes callOnStop false, so in StreamingPlayer this path never fires onCancel.
        stopPlayback(true, false);
    }

    @Deprecated
    public void pausePlayback(boolean user) {
    }
}
