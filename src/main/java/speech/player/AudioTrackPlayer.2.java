package speech.player;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * Streams 16-bit mono PCM through one AudioTrack that is rebuilt whenever the audio attributes
 * change.
 */
public class AudioTrackPlayer implements AudioPlayer {

    public AudioTrack.OnPlaybackPositionUpdateListener positionListener;
    public AudioTrack audioTrack;
    /**
     * Floor for the track buffer in bytes: 6240 bytes, about 195 ms of 16 kHz 16-bit mono audio.
     */
    final public int minSize = 1560 * 4;
    public int minBufferSize;
    public int sampleRate = 16000;
    public final int channelMask = AudioFormat.CHANNEL_OUT_MONO;
    public final int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public int streamType;
    public AudioAttributes audioAttributes;


    public AudioTrackPlayer(int streamType) {
        initTrack(streamType, 16000);
    }

    public AudioTrackPlayer(int streamType, int sampleRateInHz) {
        initTrack(streamType, sampleRateInHz);
    }

    public final void initTrack(int streamType, int sampleRateInHz) {
        sampleRate = sampleRateInHz;
        this.streamType = streamType;
        // The built string is never logged or stored.
        new StringBuilder().append("   streamType : ").append(streamType).append(", sampleRateInHz:")
                .append(sampleRateInHz);
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding);
        SpeechLogger.logD("min buffer size = " + minBufferSize);
        // use at least minSize bytes
        minBufferSize = (minSize < minBufferSize) ? minBufferSize : minSize;
        SpeechLogger.logV("buffer size = " + minBufferSize);
        // Doubles the buffer, so at 16 kHz the usual result is 12480 bytes unless the platform
        // minimum is larger.
        minBufferSize *= 2;
        // Attributes are null on first construction, so constructors always take the stream-type
        // path; only setAudioAttributes reaches this branch.
        if (audioAttributes != null) {
            android.media.AudioFormat format = new android.media.AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask
                    (channelMask).setEncoding(encoding).build();
            audioTrack = new AudioTrack(audioAttributes, format, minBufferSize, AudioTrack.MODE_STREAM, AudioManager
                    .AUDIO_SESSION_ID_GENERATE);
        } else {
            audioTrack = new AudioTrack(streamType, sampleRate,
                    channelMask, encoding, minBufferSize, AudioTrack.MODE_STREAM);
        }
        // Forwards position events to positionListener, which is read on each event, so a listener
        // set after the track is built still receives them.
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
     * Releases the old track before building a new one with the stored stream type and sample
     * rate; data written to the old track is lost.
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

    @Override
    public void setVolume(int percentage) {
    }

    public void setPositionListener(AudioTrack.OnPlaybackPositionUpdateListener listener) {
        this.positionListener = listener;
    }

    /**
     * Returns the count from AudioTrack.write, which may be a negative error code, or 0 when there
     * is no track or the write throws.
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

    @Override
    public void pause() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.pause();
        }
    }

    @Override
    public void play() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED &&
                audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
            SpeechLogger.logD(" mAudioTrack.play()---");
        }
    }

    @Override
    public void release() {
        // A track that failed to initialize is not released, but the reference is still dropped.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.release();
        }
        audioTrack = null;
    }

    @Override
    public void stop() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
    }

}
