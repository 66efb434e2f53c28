/*
 * Pool whose setters configure the arguments of a ThreadPoolExecutor, returning this for chaining.
 * Settings must be applied before the first getExecutor call for a given name, because later calls
 * return the cached executor and the changed fields are never read again.
 */
package threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import threadfactory.NamedThreadFactory;

public class CustomPool extends BasePool<ExecutorService> {

    public int poolSize = 1;
    public int maxPoolSize = Integer.MAX_VALUE;
    public long keepAliveTime = 60L;
    public TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * A synchronous queue holds no tasks, so with the default sizes each submission goes straight
     * to an idle thread or starts a new one.
     */
    public BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
    public NamedThreadFactory threadFactory = new NamedThreadFactory("Omega-Custom");

    @Override
    public ThreadPoolType poolType() {
        return ThreadPoolType.CUSTOM;
    }

    @Override
    public ExecutorService createExecutor() {
        // ThreadPoolExecutor throws IllegalArgumentException if poolSize or keepAliveTime is
        // negative, or maxPoolSize is below one or below poolSize.
        return new ThreadPoolExecutor(poolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory);
    }

    public CustomPool setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
        return this;
    }

    public CustomPool setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        return this;
    }

    public CustomPool setPoolSize(int poolSize) {
        this.poolSize = poolSize;
        return this;
    }

    public CustomPool setWorkQueue(BlockingQueue<Runnable> workQueue) {
        this.workQueue = workQueue;
        return this;
    }

    public CustomPool setMaxPoolSize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
        return this;
    }
}
