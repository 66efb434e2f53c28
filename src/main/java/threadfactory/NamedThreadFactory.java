/*
 * Names each new thread with the given name, a hyphen and a counter. incrementAndGet starts the
 * counter at 1 and keeps the numbers distinct when threads are made concurrently.
 */
package threadfactory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the threadpool pools: each thread is named after the pool ("Omega-Fixed-1", ...).
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
