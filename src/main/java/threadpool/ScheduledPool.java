/*
 * Pool that creates a scheduled executor and caches it in the shared map under its type and name,
 * overriding getExecutor so callers receive the scheduled type directly.
 */
package threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import threadfactory.NamedThreadFactory;

public class ScheduledPool extends BasePool<ExecutorService> {

    public int poolSize = 1;
    /**
     * Set only by getExecutor; this class never assigns the inherited executor field.
     */
    public ScheduledExecutorService scheduledExecutor = null;

    @Override
    public ThreadPoolType poolType() {
        return ThreadPoolType.SCHEDULED;
    }

    @Override
    public ScheduledExecutorService createExecutor() {
        // poolSize is the number of core threads, kept even when idle.
        return Executors.newScheduledThreadPool(poolSize, new NamedThreadFactory("Omega-Scheduled"));
    }

    public ScheduledPool setPoolSize(int poolSize) {
        this.poolSize = poolSize;
        return this;
    }

    @Override
    public ScheduledExecutorService getExecutor() {
        String key = "OMG_" + poolType() + "_" + name;
        if (null != pools.get(key)) {
            scheduledExecutor = (ScheduledExecutorService) pools.get(key);
        } else {
            scheduledExecutor = createExecutor();
            pools.put(key, scheduledExecutor);
        }
        return scheduledExecutor;

    }

    /**
     * Returns null until getExecutor has been called on this instance.
     */
    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }
}
