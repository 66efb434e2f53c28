/*
 * Checks that AudioKitTrack.INSTANCE.track turns an error key and its detail into exactly one
 * tech_audio_kit_other_error event, with the key under err_key and the text under err_info. The
 * tracker's queue is drained first, so only this event is counted.
 */
package com.didiglobal.audiokit.util;

import static org.junit.Assert.assertEquals;

import com.didichuxing.omega.sdk.analysis.Tracker;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioKitTrackTest {

    @Test
    public void anAudioErrorIsTrackedWithItsKeyAndInfo() {
        Tracker.drain(Integer.MAX_VALUE);

        AudioKitTrack.INSTANCE.track("record_start", "mic busy");

        List<Event> events = Tracker.drain(10);
        assertEquals(1, events.size());
        assertEquals("tech_audio_kit_other_error", events.get(0).getEventId());
        assertEquals("record_start", events.get(0).getAllAttrs().get("err_key"));
        assertEquals("mic busy", events.get(0).getAllAttrs().get("err_info"));
    }
}
