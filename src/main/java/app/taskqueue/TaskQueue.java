/*
 * Keeps pending tasks in a priority queue that one TaskDispatcher thread drains. On each add it
 * compares the new task's priority value with the running task's through a transition table, then
 * interrupts the running task, queues the new one, or drops it. A process-wide instance is created
 * when the class loads, and its constructor already starts the dispatcher. addTask restarts a dead
 * dispatcher, stamps the task with this pool and a rising sequence number, and enqueue applies the
 * table and sets a timeout on a TtsTask. Stopping the dispatcher clears all pending tasks and
 * resets the sequence, so a restart begins empty.
 */
package app.taskqueue;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.log.LogFacade;

import com.didi.sdk.foundation.tts.queue.Priority;
import com.didi.sdk.foundation.tts.queue.Task;
import com.didi.sdk.foundation.tts.task.TtsTask;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务队列客户端工具
 */

public final class TaskQueue {

    public static final int DEFAULT_TIMEOUT_MS = 30000;
    /**
     * Seconds of budget per character of TtsTask text; enqueue reads it through the mutable
     * speedFactor.
     */
    public static final float SPEED_PER_CHAR = 0.6f;
    public static final int MILLIS_PER_SECOND = 1000;

    public static final TaskQueue INSTANCE = new TaskQueue();
    // Rows: new task's priority is the same as (0), higher than (1) or lower than (2) the current task's;
    // columns: the new task's priority value. 1 interrupts the current task, 0 enqueues, -1 drops.
    public static final int[][] PRIORITY_TRANSITIONS = {
            {1, 0, 1, 0, 0},
            {1, 1, 1, 1, 1},
            {-1, 0, -1, 0, 0}
    };

    public static float speedFactor = SPEED_PER_CHAR;

    /**
     * The first task gets 1; stopDispatcher resets the counter to 0.
     */
    public final AtomicInteger sequence = new AtomicInteger();
    public final PriorityBlockingQueue<Task<?, ?>> tasks = new PriorityBlockingQueue<>();

    public TaskDispatcher dispatcher;
    /**
     * False until a dispatcher has started and again after stopDispatcher; addTask returns null
     * while it is false.
     */
    public boolean started = false;

    public TaskQueue() {
        this.startDispatcher();
    }

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    public static boolean isSameTag(Object tagA, Object tagB) {
        return Objects.equals(tagA, tagB);
    }

    public void stopAll() {
        LogFacade.logInfo("TaskPool stop all task");
        // A null filter matches any running task, so the current task is cancelled whatever it is
        // before the queue is emptied.
        this.stopCurrentTask(null);
        for (Task<?, ?> t : this.tasks) {
            if (!TextUtils.isEmpty(t.getContent())) {
                boolean isTtsTask = t instanceof TtsTask;
            }
        }
        this.tasks.clear();
    }

    public void stopByTag(final Object tag) {
        LogFacade.logInfo("TaskPool stop by tag " + tag);
        this.cancelTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                if (tag != null) {
                    // A task matches when tag equals its hashCode under Objects.equals, so tag
                    // must be an Integer with that value; a null tag matches nothing.
                    return isSameTag(tag, task.hashCode());
                }
                return false;
            }
        });
    }

    public List<Task<?, ?>> getAllTasks() {
        return this.findTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                return true;
            }
        });
    }

    public List<Task<?, ?>> getTasksByTag(final Object tag) {
        return this.findTasks(new TaskFilter() {
            @Override
            public boolean matches(Task<?, ?> task) {
                return isSameTag(task.hashCode(), tag);
            }
        });
    }

    public List<Task<?, ?>> findTasks(TaskFilter filter) {
        List<Task<?, ?>> result = new LinkedList<>();
        // The returned LinkedList is a snapshot; PriorityBlockingQueue iteration follows no
        // priority order, so neither does the list.
        synchronized (this.tasks) {
            for (Task<?, ?> t : this.tasks) {
                if (filter.matches(t)) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    public void cancelTasks(TaskFilter filter) {
        synchronized (this.tasks) {
            if (filter != null) {
                // If the running task matches, only it is cancelled and queued tasks are left
                // alone; otherwise matching queued tasks are cancelled in place and the dispatcher
                // skips them when it takes them. A null filter cancels nothing.
                if (!this.stopCurrentTask(filter)) {
                    for (Task<?, ?> t : this.tasks) {
                        if (filter.matches(t)) {
                            t.cancel();
                        }
                    }
                }
            }
        }
    }


    @Nullable
    public <I, O> Task<I, O> addTask(Task<I, O> task) {
        if (!this.isDispatcherAlive()) {
            // Restarting goes through stopDispatcher, so any queued tasks are cleared and
            // numbering starts again at 1.
            this.startDispatcher();
        }

        if (task == null || !this.started) {
            return null;
        }
        Priority priority = task.getPriority();
        // A task whose priority equals INVALID is rejected with null before it gets a pool or a
        // sequence number.
        if (priority.getValue() == Priority.INVALID.getValue()) {
            return null;
        }

        task.setTaskPool(this);
        task.setSequence(this.nextSequence());
        return this.enqueue(task);
    }

    public final boolean isDispatcherAlive() {
        if (this.dispatcher != null && this.dispatcher.isRunning()) {
            return true;
        }
        LogFacade.logInfo("TaskPool:  restart thread");
        return false;
    }

    public synchronized void stopDispatcher() {
        this.started = false;
        if (this.dispatcher != null) {
            this.dispatcher.requestStop();
        }
        tasks.clear();
        this.sequence.set(0);
        LogFacade.logInfo("TaskPool: stop thread");
    }

    public final synchronized void startDispatcher() {
        // Stops any earlier thread first so only one dispatcher drains the queue; if creating or
        // starting the thread throws, stopping again leaves started false.
        this.stopDispatcher();
        try {
            this.dispatcher = new TaskDispatcher(this.tasks);
            this.dispatcher.start();
            this.started = true;
        } catch (Exception e) {
            LogFacade.logWarn("TaskPool: failed to start thread. ", e);
            this.stopDispatcher();
        }
    }


    public final boolean stopCurrentTask(TaskFilter filter) {
        if (this.dispatcher != null) {
            Task<?, ?> current = this.dispatcher.getCurrentTask();
            if (current != null && (filter == null || filter.matches(current))) {
                current.cancel();
                return true;
            }
        }
        return false;
    }

    public final int nextSequence() {
        return this.sequence.incrementAndGet();
    }

    public final <I, O> Task<I, O> enqueue(Task<I, O> taskWrapper) {
        Task<?, ?> current = this.dispatcher.getCurrentTask();
        int state = 0;
        if (current != null) {
            Priority priority = taskWrapper.getPriority();
            Priority currentPriority = current.getPriority();

            // Examples: new value 3 over current 1 gives row 1, where every entry is 1, so the
            // running task is cancelled; new 2 under current 3 gives row 2, column 2, which is -1,
            // so it is dropped. The new value also picks the column, so it must lie in 0..4 or the
            // lookup throws ArrayIndexOutOfBoundsException.
            int idxA = priority.getValue() > currentPriority.getValue() ? 1 :
                    (priority.getValue() == currentPriority.getValue() ? 0 : 2);
            int idxB = taskWrapper.getPriority().getValue();

            state = PRIORITY_TRANSITIONS[idxA][idxB];

            LogFacade.logInfo("TaskPool currentTaskPriority:" + currentPriority
                    + ", taskPriority:" + priority + "，状态 " + state + "， size " + this.tasks.size());

            if (state == 1) {
                LogFacade.logInfo("TaskPool: data break");
                // The new task is added here and not in the state 0 branch, so it is queued only
                // once.
                current.cancel();
                this.tasks.add(taskWrapper);
            }
            // A dropped task is not queued, but it is still returned and still gets a timeout
            // below.
            if (state == -1) {
                LogFacade.logInfo("TaskPool: data throw");
            }
        }
        // With no running task the state stays 0, so the new task is always queued.
        if (state == 0) {
            this.tasks.add(taskWrapper);
        }

        if (taskWrapper instanceof TtsTask) {
            TtsTask ttsTask = (TtsTask) taskWrapper;
            String text = ttsTask.getText();
            // Example: 4 characters give 4 × 0.6 = 2.4, rounded up to 3 seconds, which is a 3000
            // ms timeout; empty text gives 0 ms.
            double budgetSeconds = (text != null ? Math.ceil(text.length() * speedFactor) : DEFAULT_TIMEOUT_MS) * MILLIS_PER_SECOND;
            taskWrapper.setTimeout((long) budgetSeconds, TimeUnit.MILLISECONDS);
        }

        return taskWrapper;
    }


    /**
     * Predicate that findTasks, cancelTasks and stopCurrentTask use to pick tasks.
     */
    public interface TaskFilter {
        boolean matches(Task<?, ?> taskWrapper);
    }
}
