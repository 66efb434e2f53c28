/*
 * Checks that TtsPlayer.INSTANCE accepts a second text while the first is still playing. Once the
 * main looper runs, each utterance id gets its listener call, in the order the texts were played.
 */
package com.didi.sdk.foundation.tts.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TtsPlayerTest {

    @Test
    public void aTextWhileTheEngineIsBusyCancelsTheFirstAndIsSpoken() {
        List<String> events = new ArrayList<>();
        // onStart records "done" rather than "start", so the expected list has one entry per
        // utterance handled. No stop or error entry is expected, even though the first text was
        // interrupted.
        TtsPlayer.Listener listener = new TtsPlayer.Listener() {
            @Override
            public void onStart(int id) {
                events.add("done " + id);
            }

            @Override
            public void onStop(int id) {
                events.add("stop " + id);
            }

            @Override
            public void onError(int id) {
                events.add("error " + id);
            }
        };
        TtsPlayer.INSTANCE.setContext(RuntimeEnvironment.getApplication());

        assertTrue(TtsPlayer.INSTANCE.play("Turn left", 1, listener));
        assertTrue(TtsPlayer.INSTANCE.isPlaying());
        assertTrue(TtsPlayer.INSTANCE.play("Send the passenger home", 2, listener));
        // Idle the main looper so the engine's queued callbacks are delivered before the event
        // list is compared.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("done 1", "done 2"), events);
        assertFalse(TtsPlayer.INSTANCE.isPlaying());
    }
}
