/*
 * Checks that SecurityController's worker can be terminated while its thread is inside a task and
 * then restarted. The old thread must end once that task returns, and the new worker must still
 * run posted work.
 */
package com.didi.security.wireless;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SecurityControllerTest {

    @Test
    public void aWorkerStoppedWhileBusyEndsWhenARestartedOneTakesOver() throws Exception {
        SecurityController controller = new SecurityController();
        final CountDownLatch busy = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final Thread[] first = new Thread[1];
        controller.execute(new Runnable() {
            @Override
            public void run() {
                first[0] = Thread.currentThread();
                busy.countDown();
                try {
                    // Holds the first worker thread busy for up to 5 s, so terminate and
                    // startWorker both happen while it is mid-task.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        });
        assertTrue(busy.await(5, TimeUnit.SECONDS));

        controller.terminate();
        controller.startWorker();
        release.countDown();

        // Waits up to 3 s for the first thread; if it were still alive, the stopped worker would
        // be running alongside the restarted one.
        first[0].join(3000);
        assertFalse(first[0].isAlive());
        final CountDownLatch ran = new CountDownLatch(1);
        controller.post(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        controller.terminate();
    }
}
