package app.audio.mic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MicrophoneInputStreamTest {

    @Test
    public void aChunkReadAfterStopReadsNothing() throws Exception {
        MicrophoneInputStream stream = new MicrophoneInputStream();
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
        stream.writePos = 64100;
        stream.readPos = 64000;
        stream.normalizePositions();
        assertEquals(100, stream.writePos - stream.readPos);
        assertEquals(0, stream.readPos % stream.bufferSize);
    }
}
