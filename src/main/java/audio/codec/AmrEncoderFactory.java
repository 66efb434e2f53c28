/*
 * Creates AMR encoders. createEncoder returns a new AmrEncoder, while createSystemEncoder
 * separately looks up and configures a platform MediaCodec for AMR-NB, using the format from
 * createAmrFormat. AbstractAmrEncoder is the returned base type, combining the processing-module
 * lifecycle with 8 kHz PCM input and chunk output.
 */
package audio.codec;

import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.RequiresApi;

import audio.process.AudioProcessModule;
import audio.process.AudioStreamApi;
import util.AudioLog;

/**
 * AMR encoder factory.
 */
public class AmrEncoderFactory {

    public static final String DRIVER_AMR_ENCODER_CONTROL = "driver_amr_encoder_control_V3";
    public static final String logTag = "AmrEncoderFactory -> ";

    public AmrEncoderFactory() {
    }

    public AbstractAmrEncoder createEncoder() {
        AudioLog.log(logTag, "create AmrEncoderWithDiAmrLibV2");

        return new AmrEncoder();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final MediaCodec createSystemEncoder() {
        String encoderName;
        MediaCodec mediaCodec = null;
        MediaFormat mediaFormat = createAmrFormat();

        // Create a MediaCodec for the desired codec, then configure it as an encoder with
        // our desired properties.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        // Only the regular codec list is searched; a null name means no matching encoder exists,
        // and null is returned.
        encoderName = codecList.findEncoderForFormat(mediaFormat);

        if (encoderName == null) {
            return null;
        }
        // The returned codec is configured but not started, so the caller must start it; any
        // exception from create or configure yields null.
        try {
            mediaCodec = MediaCodec.createByCodecName(encoderName);
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            AudioLog.log(logTag, "Failed to createSystemAmrEncoder. ", e.getLocalizedMessage());
            return null;
        }
        return mediaCodec;
    }

    /**
     * Create amr format for system codec.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final MediaFormat createAmrFormat() {
        // AMR-NB at 8000 Hz mono with a 12200 bps bit rate, the highest AMR-NB mode.
        MediaFormat mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, 8000, 1);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        return mediaFormat;
    }

    public abstract static class AbstractAmrEncoder extends AudioProcessModule
            implements AudioStreamApi.Pcm8kConsumer, AudioStreamApi.ChunkSource {

    }
}
