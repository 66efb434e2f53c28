/*
 * Synthesizer of engine type 0 that plays audio without a local engine. loadVoice, initEngine and
 * initEngineInternal all return 0 and do nothing else. A single `TtsAudioQueue` acts as the data
 * organizer; it is created on first use and reused. initPlayer picks an `OfflinePlayer` or a
 * `StreamingPlayer` based on `SpeechConfig.isOffline()`, and both read from that queue. The
 * organizer must exist before setupPlayer, because both players cast it to `TtsAudioQueue`.
 */
package tts;

import android.content.Context;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import offlineplayback.OfflinePlayer;

import organizer.EngineCallback;
import app.speech.model.TtsAudioQueue;

import speech.player.StreamingPlayer;
import speech.player.SynthesisListener;

public class PlayerSynthesizer extends SpeechSynthesizer {

    /**
     * Records which queue the current `OfflinePlayer` was built on, so a replaced queue can be
     * detected.
     */
    private TtsAudioQueue offlinePlayerQueue;

    public PlayerSynthesizer() {
    }

    public static final class InstanceHolder {
        public static final PlayerSynthesizer instance = new PlayerSynthesizer();
    }

    public static PlayerSynthesizer getInstance(Context context, String voicePath, SpeechSynthesizerListener listener) {

        PlayerSynthesizer tts = InstanceHolder.instance;

        // Dropping the organizer makes the next initDataOrganizer build a new queue bound to the
        // new context.
        if (tts.context != context) {
            tts.context = context;
            tts.dataOrganizer = null;
        }

        if (!tts.voicePath.equals(voicePath)) {
            tts.voicePath = voicePath;
        }

        if (tts.listener != listener) {
            tts.listener = listener;
        }

        return tts;
    }

    @Override
    public void setupPlayer(SynthesisListener listener) {
        initPlayer(listener);
    }

    @Override
    public void prepareDataOrganizer(boolean autoPlay, EngineCallback AudioProcessCallback, SpeechSynthesizerListener mListener) {
        if (listener != mListener) {
            listener = mListener;
        }
        initDataOrganizer(autoPlay, AudioProcessCallback);
    }

    @Override
    public void initDataOrganizer(boolean autoPlay, EngineCallback audioProcessCallback) {
        // Created only when absent, so callbacks and autoPlay are reapplied to the same queue on
        // later calls.
        if (dataOrganizer == null) {
            dataOrganizer = new TtsAudioQueue(context, handler);
        }
        dataOrganizer.setCallback(audioProcessCallback);
        dataOrganizer.setAutoPlay(autoPlay);
    }

    @Override
    public int getEngineType() {
        return 0;
    }

    @Override
    public int loadVoice(String voiceFullPath) {
        return 0;

    }

    @Override
    public int initEngineInternal(boolean forceReInit) {
        return 0;
    }

    @Override
    public int initEngine() {
        return initEngineInternal(false);
    }

    @Override
    public void releaseSynthesizer() {
        // Only cancels queued audio. The queue and player are kept for reuse.
        if (dataOrganizer != null) {
            dataOrganizer.cancel();
        }
    }

    @Override
    public int synthesizeDomainVoice(String content, String mVoicePath, SpeechSynthesizerListener listener) {
        // The voice path parameter is ignored, and the text is always spoken with the flag set to
        // true.
        return synthesizeAndSpeak(content, true, listener);
    }

    private void initPlayer(final SynthesisListener listener) {
        if (SpeechConfig.isOffline()) {
            SpeechLogger.logD("  init  OffLineSpeechPlayer ........" + SpeechConfig.getConfigInfo());
            // Rebuilds when the player is not an `OfflinePlayer` or the queue changed, for example
            // after a context change replaced it; otherwise the existing player is restarted.
            if (!(player instanceof OfflinePlayer) || offlinePlayerQueue != dataOrganizer) {
                if (player != null) {
                    player.stop();
                }
                offlinePlayerQueue = (TtsAudioQueue) dataOrganizer;
                player = new OfflinePlayer(context, offlinePlayerQueue, handler, listener);
            }
            ((OfflinePlayer) player).start();
        } else {
            SpeechLogger.logD("  init  AudioFilePlayer ........" + SpeechConfig.getConfigInfo());
            if (player != null) {
                player.stop();
            }
            // Online mode always stops the old player and builds a new `StreamingPlayer` on the
            // current queue.
            player = new StreamingPlayer(context, (TtsAudioQueue) dataOrganizer, handler, listener);
            player.play();
        }
        initialized = true;
    }
}
