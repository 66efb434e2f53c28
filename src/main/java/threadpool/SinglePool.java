/*
 * Pool whose executor runs tasks one at a time, in submission order, on a single named thread,
 * shared by all instances with the same name.
 */
package threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import threadfactory.NamedThreadFactory;

public class SinglePool extends BasePool<ExecutorService> {

    @Override
    public ThreadPoolType poolType() {
        return ThreadPoolType.SINGLE;
    }

    @Override
    public ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory("Omega-Single"));
    }

}
