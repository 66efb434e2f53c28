/*
 * Runs WaitingTask instances through a real TaskQueue, whose dispatcher thread executes one task
 * at a time, and checks the priority rules from the test thread. Tasks signal across threads
 * through latches: started when execute begins, release to let it return, skipped when the queue
 * drops a cancelled task at its turn. The dispatcher is stopped after every test so its thread
 * does not carry into the next.
 */
package app.taskqueue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.foundation.tts.queue.Priority;
import com.didi.sdk.foundation.tts.queue.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    /** Runs until cancelled (or released), telling when it started and whether it was skipped. */
    static class WaitingTask extends Task<String, Void> {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch skipped = new CountDownLatch(1);
        /**
         * Written on the dispatcher thread and read on the test thread, hence volatile; it stays
         * false for a task that never executed.
         */
        volatile boolean ran;

        WaitingTask(Priority priority) {
            super(priority, "");
        }

        @Override
        public void execute() throws InterruptedException {
            ran = true;
            started.countDown();
            // Blocks for at most five seconds, so a task that is neither released nor cancelled
            // still ends and frees the dispatcher.
            release.await(5, TimeUnit.SECONDS);
        }

        @Override
        public void onSkipped() {
            skipped.countDown();
        }

        @Override
        protected void onCancelled() {
            // Cancelling a running task opens its latch, so execute returns and the dispatcher
            // moves on; that is how push starts right after order is cancelled.
            release.countDown();
        }
    }

    private final TaskQueue queue = new TaskQueue();

    @After
    public void stop() {
        queue.stopDispatcher();
    }

    @Test
    public void aHigherTaskInterruptsTheRunningOneALowerNaviTaskIsDroppedAndACancelledOneSkipped() throws Exception {
        WaitingTask order = new WaitingTask(Priority.ORDER);
        queue.addTask(order);
        assertTrue(order.started.await(5, TimeUnit.SECONDS));
        assertSame(order, queue.dispatcher.getCurrentTask());

        // Same priority: queued behind it; then cancelled by its tag before its turn.
        WaitingTask sameOrder = new WaitingTask(Priority.ORDER);
        queue.addTask(sameOrder);
        queue.stopByTag(sameOrder.hashCode());
        assertTrue(sameOrder.isCancelled());
        assertFalse(order.isCancelled());

        // A navigation line lower than the running order task is thrown away.
        WaitingTask navi = new WaitingTask(Priority.NAVI);
        queue.addTask(navi);
        assertFalse(queue.getAllTasks().contains(navi));

        // A high push message is higher: the running task is cancelled and the push runs.
        WaitingTask push = new WaitingTask(Priority.PUSH_MSG_HP);
        queue.addTask(push);
        assertTrue(order.isCancelled());
        assertTrue(push.started.await(5, TimeUnit.SECONDS));
        push.release.countDown();

        // sameOrder comes up after push is released; its skipped latch together with ran staying
        // false shows a cancelled task is dropped at its turn without executing.
        assertTrue(sameOrder.skipped.await(5, TimeUnit.SECONDS));
        assertFalse(sameOrder.ran);
        assertFalse(navi.ran);
    }

    @Test
    public void anInvalidTaskIsRefused() {
        assertNull(queue.addTask(new WaitingTask(Priority.INVALID)));
        assertTrue(queue.getAllTasks().isEmpty());
    }
}
