/*
 * Holds the state of each task that the queue reads. Priority and sequence decide the order. The
 * cancelled, started and done flags and the deadline decide whether the task still runs. The flags
 * change only through cancel, markStarted and markFinished. They are volatile because a cancel may
 * come from a thread other than the one running execute.
 */
package com.didi.sdk.foundation.tts.queue;

import app.taskqueue.TaskQueue;

import java.util.concurrent.TimeUnit;

/**
 * A unit of work of the task queue (app.taskqueue.TaskQueue), run one at a time by its dispatcher
 * thread: higher priorities first, then in the order they were added. A task that was cancelled,
 * finished or outlived its timeout before its turn is skipped.
 *
 * @param <I> what the task works on
 * @param <O> what it yields
 */
public abstract class Task<I, O> implements Comparable<Task<?, ?>> {

    /** The text the task carries (what is preloaded before it runs), may be empty. */
    public String payload;

    private final Priority priority;
    private int sequence;
    /**
     * Long.MAX_VALUE means no timeout: isTimeout is then never true, and remainingMillis stays
     * very large without overflowing.
     */
    private long deadline = Long.MAX_VALUE;
    private volatile boolean cancelled;
    private volatile boolean started;
    private volatile boolean done;

    protected Task(Priority priority, String payload) {
        // A null priority becomes INVALID, so such a task counts as invalid instead of failing
        // here.
        this.priority = priority == null ? Priority.INVALID : priority;
        this.payload = payload;
    }

    /** Does the task's work on the dispatcher thread, returning when it is over. */
    public abstract void execute() throws Exception;

    /** Prepares the payload before execute; nothing by default. */
    public void preload() {
    }

    /** Told when the dispatcher drops the task unrun (cancelled, timed out, done or invalid). */
    public void onSkipped() {
    }

    /** Told when the task is cancelled, so that a running task can stop its work. */
    protected void onCancelled() {
    }

    public String getContent() {
        return payload;
    }

    public Priority getPriority() {
        return priority;
    }

    /** The queue the task was added to; the task keeps nothing of it (the queue runs it). */
    public void setTaskPool(TaskQueue taskPool) {
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /** The task times out this long from now. */
    public void setTimeout(long timeout, TimeUnit unit) {
        // The deadline is fixed when this is called, not when the task starts. With 5 seconds set
        // and 2 seconds spent waiting in the queue, 3 seconds remain when execute runs.
        this.deadline = System.currentTimeMillis() + unit.toMillis(timeout);
    }

    /** Milliseconds left before the timeout, never below 0. */
    protected long remainingMillis() {
        return Math.max(0, deadline - System.currentTimeMillis());
    }

    public void cancel() {
        // onCancelled is told only once, however often cancel is called.
        if (!cancelled) {
            cancelled = true;
            onCancelled();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isTimeout() {
        // Only a time strictly later than the deadline counts, so at the exact deadline the task
        // has not yet timed out.
        return System.currentTimeMillis() > deadline;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isInvalid() {
        return priority.getValue() == Priority.INVALID.getValue();
    }

    public boolean isStarted() {
        return started;
    }

    public void markStarted() {
        started = true;
    }

    public void markFinished() {
        done = true;
    }

    @Override
    public int compareTo(Task<?, ?> other) {
        if (priority.getValue() != other.priority.getValue()) {
            // The higher value comes first. Comparing this ORDER (3) with NAVI (2) gives 2 - 3 =
            // -1, so ORDER sorts first. Values lie in -1..4, so the subtraction cannot overflow.
            // Equal priorities fall back to the sequence, lower first.
            return other.priority.getValue() - priority.getValue();
        }
        return Integer.compare(sequence, other.sequence);
    }
}
