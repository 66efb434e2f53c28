/*
 * Base for executor wrappers that cache one executor per pool type and name in a static map.
 * Subclasses supply the type and a factory; getExecutor reuses the executor stored under the key
 * or creates and stores one. A key is only ever filled once here, so later setting changes do not
 * reach an existing executor.
 */
package threadpool;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public abstract class BasePool<T extends ExecutorService> {

    public static Map<String, ExecutorService> pools = new ConcurrentHashMap<>();
    public ExecutorService executor = null;
    public String name = "default";

    public abstract ThreadPoolType poolType();

    public abstract T createExecutor();

    public BasePool<T> setName(String poolName) {
        // Null or empty names are ignored, so name keeps its previous value.
        if (null != poolName && poolName.length() > 0) {
            this.name = poolName;
        }
        return this;
    }

    // Executors are shared across instances, keyed by pool type and name.
    public ExecutorService getExecutor() {
        String key = "OMG_" + poolType() + "_" + name;
        if (null != pools.get(key)) {
            executor = pools.get(key);
        } else {
            executor = createExecutor();
            pools.put(key, executor);
        }
        return executor;
    }

}
