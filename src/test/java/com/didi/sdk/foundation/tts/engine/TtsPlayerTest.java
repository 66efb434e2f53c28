/*
 * Checks the play flow of the TTS player singleton on the main looper. A second text while the
 * engine is busy stops the first. A text spoken to its end is reported as stopped, both to the
 * per-call listener and to the engine callback. Each id passed to play comes back in the events,
 * so the lists show which text each event belongs to.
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

import app.log.TtsEngineListener;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TtsPlayerTest {

    @Test
    public void aTextWhileTheEngineIsBusyCancelsTheFirstAndIsSpoken() {
        List<String> events = new ArrayList<>();
        TtsPlayer.Listener listener = recording(events);
        // The player is one shared object, so each test sets its context before playing.
        TtsPlayer.INSTANCE.setContext(RuntimeEnvironment.getApplication());

        assertTrue(TtsPlayer.INSTANCE.play("Turn left", 1, listener));
        assertTrue(TtsPlayer.INSTANCE.isPlaying());
        // Still accepted while busy; after idling, both texts report stop, 1 and then 2, and
        // nothing is playing.
        assertTrue(TtsPlayer.INSTANCE.play("Send the passenger home", 2, listener));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("stop 1", "stop 2"), events);
        assertFalse(TtsPlayer.INSTANCE.isPlaying());
    }

    @Test
    public void aTextSpokenToItsEndIsReportedAsStopped() {
        List<String> events = new ArrayList<>();
        TtsPlayer.Listener listener = recording(events);
        List<String> taskEvents = new ArrayList<>();
        TtsPlayer.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        // The engine callback gets stream events apart from the listener.
        TtsPlayer.INSTANCE.setCallback(new TtsEngineListener() {
            @Override
            public void onStart(int streamId) {
                taskEvents.add("start " + streamId);
            }

            @Override
            public void onPause(int streamId) {
                taskEvents.add("pause " + streamId);
            }

            @Override
            public void onResume(int streamId) {
                taskEvents.add("resume " + streamId);
            }

            @Override
            public void onStop(int streamId) {
                taskEvents.add("stop " + streamId);
            }

            @Override
            public void onAudioData(int streamId, byte[] bytes, int length) {
            }

            @Override
            public void onError(int errorCode) {
                taskEvents.add("error " + errorCode);
            }
        });

        assertTrue(TtsPlayer.INSTANCE.play("Turn right", 3, listener));
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the recording callback does not stay on the shared player for later tests.
        TtsPlayer.INSTANCE.setCallback(null);

        assertEquals(List.of("stop 3"), events);
        // For stream 3 the engine reports resume and then stop, with no start.
        assertEquals(List.of("resume 3", "stop 3"), taskEvents);
    }

    /**
     * Records each listener event as its kind followed by the id.
     */
    private static TtsPlayer.Listener recording(List<String> events) {
        return new TtsPlayer.Listener() {
            @Override
            public void onStart(int id) {
                events.add("start " + id);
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
    }
}
