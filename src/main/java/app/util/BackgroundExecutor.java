/*
 * Provides one shared single-thread executor with an unbounded queue. Tasks run one at a time in
 * the order they were submitted.
 */
package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {

    public final static Executor EXECUTOR;
    public static final int keepAliveSeconds = 30;

    static {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets the only thread end after 30 idle seconds, so no thread is held while the queue is
        // empty; the next task starts a new one.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        EXECUTOR = threadPoolExecutor;
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

}
