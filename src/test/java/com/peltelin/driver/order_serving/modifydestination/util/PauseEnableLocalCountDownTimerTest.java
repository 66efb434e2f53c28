/*
 * Drives PauseEnableLocalCountDownTimer on the main looper's clock. A five-second countdown paused
 * after two seconds keeps its remainingMillis while time passes, counts on from there when started
 * again, and refuses to start after cancel by throwing IllegalStateException.
 */
package com.peltelin.driver.order_serving.modifydestination.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PauseEnableLocalCountDownTimerTest {
    @Test
    public void aPausedCountdownGoesOnFromWhereItStoodAndACancelledOneCannotStartAgain() {
        List<Long> ticks = new ArrayList<>();
        // The first argument is in seconds: five seconds minus the two that pass below leave at
        // most 3000 ms.
        PauseEnableLocalCountDownTimer timer = new PauseEnableLocalCountDownTimer(5, ticks::add);
        timer.start();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        timer.pause();
        long left = timer.remainingMillis;
        assertTrue(left <= 3000 && left > 0);

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Ten seconds pass while paused and remainingMillis does not change.
        assertEquals(left, timer.remainingMillis);

        timer.start();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one more second running, less time is left than at the pause.
        assertTrue(timer.remainingMillis < left);

        timer.cancel();
        try {
            timer.start();
            // Reached only if start() does not throw after cancel.
            fail();
        } catch (IllegalStateException expected) {
            // a cancelled timer is dirty
        }
    }
}
