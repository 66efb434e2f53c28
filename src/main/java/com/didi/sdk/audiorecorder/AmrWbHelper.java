/*
 * Wraps a native AMR-WB encoder that is reached through a handle. The constructor creates the
 * encoder, encode or encodeRange turns one PCM frame into one AMR frame, and close releases it.
 * The handle is the shared state, and zero means closed. close, encode, encodeRange and isClosed
 * are synchronized on the instance, so close cannot run in the middle of an encode. Callers must
 * close the object, and any encode after close throws IllegalStateException.
 */
package com.didi.sdk.audiorecorder;

import java.io.Closeable;
import java.io.IOException;

public final class AmrWbHelper implements Closeable {
    static {
        // Runs when the class is first initialized, so the library is loaded before any native
        // method can be called.
        System.loadLibrary("didi_amrwb");
    }

    public static final int CHANNEL_COUNT = 1;
    public static final int PCM_FRAME_SAMPLES = 320;
    /**
     * 320 samples × 1 channel × 2 bytes = 640 bytes; at 16,000 Hz that is 20 ms of 16-bit audio
     * per frame.
     */
    public static final int PCM_FRAME_BYTES = PCM_FRAME_SAMPLES * CHANNEL_COUNT * 2;
    public static final int SAMPLE_RATE = 16_000;
    public static final int MAX_AMR_FRAME_BYTES = 64;

    /**
     * Opaque native handle; 0 marks an encoder that is closed or was never created.
     */
    public long encoderHandle;

    public AmrWbHelper() throws IOException {
        encoderHandle = nativeCreate();
        if (encoderHandle == 0) {
            throw new IOException("Failed to initialize AMR-WB encoder");
        }
    }

    /**
     * The check is written as offset > arrayLength - length rather than offset + length >
     * arrayLength, so a large offset plus a large length cannot overflow int; e.g. array 640,
     * offset 1, length 640 gives 1 > 0 and throws.
     */
    public static void checkRange(byte[] data, int offset, int length, String name) {
        if (data == null) {
            throw new NullPointerException(name + " == null");
        }
        if (offset < 0 || length < 0 || offset > data.length - length) {
            throw new IndexOutOfBoundsException(name + " range: offset=" + offset
                + ", length=" + length + ", arrayLength=" + data.length);
        }
    }

    @Override
    public synchronized void close() {
        long handle = encoderHandle;
        // The field is cleared before the release, so a second close sees 0 and does nothing
        // instead of releasing the same handle twice.
        encoderHandle = 0;
        if (handle != 0) {
            nativeRelease(handle);
        }
    }

    public synchronized int encode(byte[] pcm, byte[] amr) throws IOException {
        if (pcm == null) {
            throw new NullPointerException("pcm == null");
        }
        if (amr == null) {
            throw new NullPointerException("amr == null");
        }
        // Each whole array is used, so pcm must be exactly 640 bytes long and amr at least 64
        // bytes long.
        return encodeRange(pcm, 0, pcm.length, amr, 0, amr.length);
    }

    public final void ensureOpen() {
        if (encoderHandle == 0) {
            throw new IllegalStateException("AMR-WB encoder is closed");
        }
    }

    public synchronized int encodeRange(byte[] pcm, int pcmOffset, int pcmLength,
                                 byte[] amr, int amrOffset, int amrCapacity) throws IOException {
        ensureOpen();
        checkRange(pcm, pcmOffset, pcmLength, "pcm");
        checkRange(amr, amrOffset, amrCapacity, "amr");
        // Exactly one frame per call; shorter or longer input is rejected before the native
        // encoder sees it.
        if (pcmLength != PCM_FRAME_BYTES) {
            throw new IllegalArgumentException("PCM frame must be exactly "
                + PCM_FRAME_BYTES + " bytes, actual=" + pcmLength);
        }

        if (amrCapacity < MAX_AMR_FRAME_BYTES) {
            throw new IllegalArgumentException("AMR output capacity must be at least "
                + MAX_AMR_FRAME_BYTES + " bytes, actual=" + amrCapacity);
        }

        int encodedSize = nativeEncode(
            encoderHandle, pcm, pcmOffset, pcmLength, amr, amrOffset, amrCapacity);
        // A negative result is a native error code and is passed on in the message; a size larger
        // than amrCapacity cannot fit the given output window, so it is rejected too.
        if (encodedSize < 0) {
            throw new IOException("AMR-WB encode failed, error=" + encodedSize);
        }
        if (encodedSize > amrCapacity) {
            throw new IOException("AMR-WB encoder returned invalid length=" + encodedSize);
        }
        return encodedSize;
    }

    public synchronized boolean isClosed() {
        return encoderHandle == 0;
    }

    private static native long nativeCreate();

    private static native int nativeEncode(
        long handle,
        byte[] pcm,
        int pcmOffset,
        int pcmLength,
        byte[] amr,
        int amrOffset,
        int amrCapacity);

    private static native void nativeRelease(long handle);
}
