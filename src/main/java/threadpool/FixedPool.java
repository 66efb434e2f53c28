/*
 * Pool with a fixed number of named threads, one by default. setPoolSize only takes effect if
 * called before the executor for this type and name is first created and cached.
 */
package threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import threadfactory.NamedThreadFactory;

public class FixedPool extends BasePool<ExecutorService> {

    public int poolSize = 1;

    @Override
    public ThreadPoolType poolType() {
        return ThreadPoolType.FIXED;
    }

    @Override
    public ExecutorService createExecutor() {
        return Executors.newFixedThreadPool(poolSize, new NamedThreadFactory("Omega-Fixed"));
    }

    public FixedPool setPoolSize(int poolSize) {
        this.poolSize = poolSize;
        return this;
    }
}
