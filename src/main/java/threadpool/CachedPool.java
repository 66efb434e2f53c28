/*
 * Pool type whose executor starts threads on demand and reuses idle ones, with threads from a
 * named factory, shared by all instances with the same name.
 */
package threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import threadfactory.NamedThreadFactory;

public class CachedPool extends BasePool<ExecutorService> {

    @Override
    public ThreadPoolType poolType() {
        return ThreadPoolType.CACHED;
    }

    @Override
    public ExecutorService createExecutor() {
        return Executors.newCachedThreadPool(new NamedThreadFactory("Omega-Cached"));
    }

}
