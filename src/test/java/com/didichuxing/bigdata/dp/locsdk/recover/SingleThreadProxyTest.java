/*
 * Checks that SingleThreadProxy.create returns a proxy for an interface whose calls reach the
 * wrapped target. The same single-thread executor goes to both the handler and create. It is shut
 * down in finally so its thread does not outlive the test.
 */
package com.didichuxing.bigdata.dp.locsdk.recover;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadProxyTest {

    @Test
    public void aProxyForAnInterfaceRunsTheTargetsMethod() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Callable<String> target = new Callable<String>() {
                @Override
                public String call() {
                    return "done";
                }
            };
            SingleThreadProxy handler = new SingleThreadProxy(target, executor);

            // Cast to the interface passed to create; the call returns the target's result.
            Callable<?> proxy = (Callable<?>) SingleThreadProxy.create(handler, executor, Callable.class);

            assertEquals("done", proxy.call());
        } finally {
            executor.shutdown();
        }
    }
}
