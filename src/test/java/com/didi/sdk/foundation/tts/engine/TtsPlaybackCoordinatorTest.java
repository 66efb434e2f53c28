/*
 * Checks how TtsPlaybackCoordinator shares the single TtsPlayer between streamed speech and
 * numbered normal tasks. Starting a task stops any playing stream, and playStream then answers
 * STREAM_PLAY_BLOCKED. Only a completion carrying the same task id lifts that claim. A stream cut
 * off by a task stays dead even after the claim ends.
 */
package com.didi.sdk.foundation.tts.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tts.LogListener;

@RunWith(RobolectricTestRunner.class)
public class TtsPlaybackCoordinatorTest {

    /**
     * Empty LogListener: the test only looks at player and coordinator state, never at log output.
     */
    private final LogListener listener = new LogListener() {
    };

    @Test
    public void aNormalTaskStopsTheStreamAndBlocksStreamsUntilItsOwnCompletion() {
        // The player needs an application context before any stream can start speaking.
        TtsPlayer.INSTANCE.setContext(RuntimeEnvironment.getApplication());

        int stream = TtsPlaybackCoordinator.INSTANCE.playStream("Turn left", false, "session", "uid", listener);
        assertNotEquals(TtsPlaybackCoordinator.STREAM_PLAY_BLOCKED, stream);
        assertTrue(TtsPlayer.INSTANCE.isPlaying());

        // The queue's task claims playback: the stream's speech stops and new streams are refused.
        TtsPlaybackCoordinator.startNormalTask(7);
        assertFalse(TtsPlayer.INSTANCE.isPlaying());
        assertEquals(TtsPlaybackCoordinator.STREAM_PLAY_BLOCKED,
                TtsPlaybackCoordinator.INSTANCE.playStream("Then right", false, "session", "uid", listener));

        // A late completion of an older task leaves the claim in place; the holder's own releases it.
        TtsPlaybackCoordinator.completeNormalTask(6);
        // Task 6 is not the holder, so completing it leaves the coordinator busy.
        assertTrue(TtsPlaybackCoordinator.isPlaybackBusy());
        TtsPlaybackCoordinator.completeNormalTask(7);
        assertFalse(TtsPlaybackCoordinator.isPlaybackBusy());

        // The blocked stream takes no more chunks; a new one plays.
        TtsPlaybackCoordinator.INSTANCE.appendStream(stream, "and on");
        // The old stream id no longer feeds the player, so appending to it does not restart
        // playback.
        assertFalse(TtsPlayer.INSTANCE.isPlaying());
        int next = TtsPlaybackCoordinator.INSTANCE.playStream("Keep straight", false, "session", "uid", listener);
        assertNotEquals(TtsPlaybackCoordinator.STREAM_PLAY_BLOCKED, next);
        assertTrue(TtsPlayer.INSTANCE.isPlaying());
        // Draining the main looper lets the short utterance finish, after which the player reports
        // that it is idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TtsPlayer.INSTANCE.isPlaying());
    }
}
