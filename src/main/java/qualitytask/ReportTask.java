/*
 * Subclasses supply run; execute queues the task on the shared executor and returns at once.
 */
package qualitytask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A report's work, run off the caller's thread: every task runs in turn on the module's one
 * report thread.
 */
public abstract class ReportTask implements Runnable {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "quality-report");
        // Daemon, so a pending report does not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    public void execute() {
        EXECUTOR.execute(this);
    }
}
