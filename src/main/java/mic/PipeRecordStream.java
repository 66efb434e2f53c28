/*
 * Routes RecordStream calls to the AudioPipe singleton, so bytes written into the pipe become the
 * recorder's input: start opens the pipe, the reads and discards take from it, and write fills it.
 */
package mic;

import java.io.IOException;

import app.audio.mic.RecordStream;
import audio.AudioPipe;

/**
 * Record stream that reads what is written into the process-wide audio pipe instead of the
 * microphone.
 */
public class PipeRecordStream extends RecordStream {

    @Override
    public int start() {
        AudioPipe.getInstance().open();
        return 0;
    }

    @Override
    public void stop() {
        // The pipe stays with its writers; AudioRecordMode clears it when they are counted.
    }

    /**
     * A negative count becomes a zero-length buffer, and a failed read is swallowed, so discarding
     * never throws.
     */
    @Override
    public void discardBytes(int count) {
        byte[] skipped = new byte[Math.max(0, count)];
        try {
            AudioPipe.getInstance().read(skipped);
        } catch (IOException ignored) {
        }
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        return AudioPipe.getInstance().readRange(buffer, off, len);
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        // Returns the byte as 0 to 255, or -1 when the ranged read gives 0 or less; a byte 0xF0,
        // for example, comes back as 240, not -16.
        return read(one, 0, 1) > 0 ? one[0] & 0xFF : -1;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        AudioPipe.getInstance().writeRange(buffer, offset, length);
    }
}
