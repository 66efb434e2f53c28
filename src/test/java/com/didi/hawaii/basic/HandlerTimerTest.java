/*
 * Checks HandlerTimer, whose tasks run on the main looper, so Robolectric's idleFor advances the
 * clock and runs whatever is due. A repeating task that cancels the timer from inside itself must
 * stop at that run. A task given only a delay must run exactly once.
 */
package com.didi.hawaii.basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class HandlerTimerTest {

    @Test
    public void aTimerCancelledFromItsOwnTaskFiresNoMore() {
        final HandlerTimer timer = new HandlerTimer();
        final int[] runs = new int[1];
        // Zero delay with a 1000 ms period would make about ten runs due in ten seconds; the
        // second run cancels the timer, so the count must stay at 2.
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                runs[0]++;
                if (runs[0] == 2) {
                    timer.cancel();
                }
            }
        }, 0, 1000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(2, runs[0]);
    }

    @Test
    public void aTaskScheduledWithADelayOnlyRunsOnceAfterIt() {
        HandlerTimer timer = new HandlerTimer();
        final int[] runs = new int[1];
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runs[0]++;
            }
        }, 500);

        // Scheduling alone runs nothing until the looper advances. Ten seconds after a 500 ms
        // delay, a repeating timer would have fired many times, so exactly one run shows it fires
        // once.
        assertEquals(0, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, runs[0]);
    }
}
