/*
 * Runs a background worker that takes tasks one at a time from a shared blocking queue. It skips
 * any task that is already cancelled, timed out, done or invalid. Every other task is marked
 * started, preloaded when it has a payload, executed and then marked finished. Start and finish
 * are reported to TtsPlaybackCoordinator, keyed by the task's hashCode. The owner builds it around
 * the queue, calls start, and ends it with requestStop, which must set the stop flag before
 * interrupting.
 */
package app.taskqueue;

import android.text.TextUtils;

import app.log.LogFacade;

import com.didi.sdk.foundation.tts.engine.TtsPlaybackCoordinator;
import com.didi.sdk.foundation.tts.queue.Task;

import java.util.concurrent.BlockingQueue;

/**
 * 任务调度线程
 */

public final class TaskDispatcher extends Thread {
    public final BlockingQueue<Task<?, ?>> taskQueue;
    // if the thread stop signal is received
    public volatile boolean stopRequested = false;
    /**
     * Set in run just before the task starts and reset to null in clearCurrentTask; other threads
     * read it through getCurrentTask to cancel the running task.
     */
    public Task<?, ?> currentTask;
    public volatile boolean running = false;

    public TaskDispatcher(BlockingQueue<Task<?, ?>> queue) {
        this.taskQueue = queue;
    }


    public final Task<?, ?> takeTask() throws InterruptedException {
        Task<?, ?> nextTask = taskQueue.take();

        // A null return sends run back to take again, so a skipped task never becomes currentTask.
        if (nextTask.isCancelled() || nextTask.isTimeout() || nextTask.isDone() || nextTask.isInvalid()) {
            //1.cancel or timeout
            LogFacade.logInfo("Dispatcher：cancel or timeout " + nextTask.isCancelled() + "," + nextTask.isTimeout());
            nextTask.onSkipped();
            return null;
        }
        return nextTask;
    }

    public final void prepareCurrentTask() {
        if (currentTask != null) {
            currentTask.markStarted();
            String contentSafe = currentTask.payload;
            if (!TextUtils.isEmpty(contentSafe)) {
                currentTask.preload();
            }
        }
    }

    public final void playCurrent() {
        // Catching Throwable keeps a failing task from ending the loop, and clearCurrentTask still
        // runs after it.
        try {
            //do task request
            currentTask.execute();
        } catch (Throwable ex) {
            LogFacade.logWarn("Dispatcher：end play error, ", ex);
        }
    }

    public final void clearCurrentTask() {
        if (currentTask != null) {
            currentTask.markFinished();
            // Uses the same hashCode key that run passed to startNormalTask, so each reported
            // start gets a matching completion.
            TtsPlaybackCoordinator.completeNormalTask(currentTask.hashCode());
        }
        currentTask = null;
    }

    public Task<?, ?> getCurrentTask() {
        return this.currentTask;
    }

    public void requestStop() {
        this.stopRequested = true;
        //interupt thread
        this.interrupt();
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public synchronized void start() {
        super.start();
        // isRunning becomes true only once the thread has actually been started.
        this.running = true;
    }

    @Override
    public void run() {
        //set priority to background
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        while (true) {
            try {
                Task<?, ?> nextTask = this.takeTask();
                if (nextTask == null) {
                    continue;
                }
                this.currentTask = nextTask;
                TtsPlaybackCoordinator.startNormalTask(nextTask.hashCode());
                //init and start play task
                this.prepareCurrentTask();
                this.playCurrent();
                this.clearCurrentTask();
            } catch (InterruptedException e) {
              LogFacade.logWarn("Dispatcher interrupted ", e);
                this.clearCurrentTask();
                // Every interrupt clears running, so isRunning reports false from here on; the
                // loop exits only when stopRequested was already true, and requestStop ensures
                // this by setting it before interrupting.
                this.running = false;
                if (this.stopRequested) {
                    return;
                }
            }
        }
    }
}
