package com.didi.sdk.audiorecorder;

import java.io.IOException;

/**
 * Stand-in for the audio SDK's native AMR-NB encoder (its native library can't be had here): it
 * is open, and encoding a frame fails, as with no encoder loaded.
 */
public final class AmrHelper {

    public boolean isClosed() {
        return false;
    }

    public int encode(byte[] pcm, byte[] amr) throws IOException {
        throw new IOException("no AMR-NB encoder here");
    }
}
