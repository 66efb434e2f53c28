/*
 * Checks MicrophoneInputStream's recording buffer through its package-visible fields writePos,
 * readPos, bufferSize and failure, under Robolectric, whose ShadowAudioRecord supplies the bytes
 * each recorder read returns. A chunk read after stop must add nothing. Normalizing must keep the
 * unread span. A read error recorded by the recording thread must not stop a later start from
 * delivering bytes.
 */
package app.audio.mic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.media.AudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class MicrophoneInputStreamTest {

    @Test
    public void aChunkReadAfterStopReadsNothing() throws Exception {
        MicrophoneInputStream stream = new MicrophoneInputStream();
        // stop comes before any start, so readChunk meets a stream that never recorded; it must
        // neither advance writePos nor set failure.
        stream.stop();
        // The recording thread can reach readChunk after its loop check, once stop has released
        // the recorder.
        stream.readChunk();
        assertEquals(0, stream.writePos);
        assertNull(stream.failure);
    }

    @Test
    public void normalizingKeepsTheUnreadBytesWhenBothPositionsShareABlock() {
        MicrophoneInputStream stream = new MicrophoneInputStream();
        // Worked numbers: writePos 64100 and readPos 64000 leave 100 unread bytes; normalizing
        // must keep those 100 and leave readPos on a multiple of bufferSize, whatever bufferSize
        // is.
        stream.writePos = 64100;
        stream.readPos = 64000;
        stream.normalizePositions();
        assertEquals(100, stream.writePos - stream.readPos);
        assertEquals(0, stream.readPos % stream.bufferSize);
    }

    @Test
    public void aRestartAfterOneReadErrorRecordsAgain() throws Exception {
        final AtomicInteger reads = new AtomicInteger();
        // The source fails only the very first read, with ERROR_INVALID_OPERATION, and fills every
        // later read completely, so only the first recording session meets an error.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return reads.getAndIncrement() == 0 ? AudioRecord.ERROR_INVALID_OPERATION : sizeInBytes;
            }
        });
        MicrophoneInputStream stream = new MicrophoneInputStream();
        stream.start();
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds until the recording thread has stored the first read's
        // error in failure.
        while (stream.failure == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertNotNull(stream.failure);
        // stop then start opens a second session whose reads all succeed; read is polled until it
        // returns bytes, and a count of 320 means one call filled the whole buffer.
        stream.stop();
        stream.start();
        byte[] buffer = new byte[320];
        int count = 0;
        deadline = System.currentTimeMillis() + 5000;
        while (count == 0 && System.currentTimeMillis() < deadline) {
            count = stream.read(buffer);
            Thread.sleep(10);
        }
        stream.stop();
        assertEquals(320, count);
    }
}
