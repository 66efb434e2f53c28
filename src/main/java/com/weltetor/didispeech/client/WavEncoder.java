/*
 * Wraps raw PCM bytes in an in-memory WAV container: encode writes the 44-byte RIFF header field
 * by field through the little-endian helpers, then copies the samples after it.
 */
package com.weltetor.didispeech.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * PCM audio as a WAV file: the RIFF header (PCM format, the sample rate, channels and bits given)
 * before the samples.
 */
public final class WavEncoder {

    private WavEncoder() {
    }

    public static byte[] encode(byte[] pcm, int sampleRate, int channels, int bitsPerSample) throws IOException {
        // Bytes per second; for 16000 Hz, 1 channel and 16 bits this is 16000 * 1 * 16 / 8 =
        // 32000.
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + pcm.length);
        out.write(new byte[]{'R', 'I', 'F', 'F'});
        // RIFF size is the file size less the 8 bytes of the tag and this field: 44 - 8 +
        // pcm.length.
        writeInt(out, 36 + pcm.length);
        out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, channels);
        writeInt(out, sampleRate);
        writeInt(out, byteRate);
        writeShort(out, channels * bitsPerSample / 8);
        writeShort(out, bitsPerSample);
        out.write(new byte[]{'d', 'a', 't', 'a'});
        writeInt(out, pcm.length);
        out.write(pcm);
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        // ByteArrayOutputStream.write keeps only the low 8 bits, so these calls write the value
        // least significant byte first.
        out.write(value);
        out.write(value >> 8);
        out.write(value >> 16);
        out.write(value >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }
}
