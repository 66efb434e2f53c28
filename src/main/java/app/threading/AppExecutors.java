/*
 * Process-wide singleton around one thread pool, created lazily by the holder class on the first
 * getInstance. Tasks go through execute, which ignores them once shutdown has run.
 */
package app.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppExecutors {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: with 4 processors there are 5 core threads and at most 9.
     */
    public static final int maxPoolSize = CPU_COUNT * 2 + 1;

    // Rejected tasks run on the submitting thread.
    public static final RejectedExecutionHandler callerRunsPolicy = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            r.run();
        }
    };

    public static AppExecutors getInstance() {
        return AppExecutors.Holder.instance;
    }

    public static final class Holder {
        /**
         * The JVM initializes this holder on first access, which gives thread-safe lazy creation
         * without locking.
         */
        public static final AppExecutors instance = new AppExecutors();
    }

    /**
     * Threads beyond the core count start only when the 128-slot queue is full, and with zero
     * keep-alive they stop as soon as they are idle.
     */
    public ExecutorService executor = new ThreadPoolExecutor(
            CPU_COUNT + 1,
            maxPoolSize,/*maximumPoolSize*/
            /*keep alive*/0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(128),
            callerRunsPolicy);

    public void init() {
    }
    public void shutdown() {
        executor.shutdown();
        // There is no restart, so every later execute call is a no-op.
        executor = null;
    }
    public void execute(Runnable r) {
        ExecutorService current = executor;
        if (current != null && !current.isShutdown()) {
            // submit keeps a task's exception in the discarded Future instead of throwing it.
            executor.submit(r);
        }
    }
}
