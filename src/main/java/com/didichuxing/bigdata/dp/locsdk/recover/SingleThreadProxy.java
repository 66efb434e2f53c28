/*
 * Builds dynamic proxies whose interface calls are handed to an ExecutorService and run on one
 * target object, while the calling thread blocks until the result is ready. create takes the
 * target from an existing handler and pairs it with the given executor in a new handler.
 */
package com.didichuxing.bigdata.dp.locsdk.recover;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class SingleThreadProxy implements InvocationHandler {
    public final Object target;
    public final ExecutorService executor;

    // 构造函数
    public SingleThreadProxy(Object target, ExecutorService executor) {
        this.target = target;
        this.executor = executor;
    }

    // 静态工厂方法创建代理实例
    public static Object create(SingleThreadProxy handler, ExecutorService executor, Class<?>... interfaces) {
        // The proxy implements only the given interfaces and runs each call on the handler's
        // target.
        return Proxy.newProxyInstance(
                handler.getClass().getClassLoader(),
                interfaces,
                new SingleThreadProxy(getTarget(handler), executor)
        );
    }

    public static Object getTarget(SingleThreadProxy proxy){
        return proxy.target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // 使用线程池来执行每个方法调用
        Future<Object> future = executor.submit(() -> {
            try {
                // A failure here reaches the proxy's caller wrapped: future.get throws
                // ExecutionException, which holds this RuntimeException, which in turn holds the
                // exception from Method.invoke.
                return method.invoke(target, args);
            } catch (Exception e) {
                // 将异常转换为 RuntimeException
                throw new RuntimeException("Method execution failed", e);
            }
        });

        // 等待方法执行完成
        return future.get();
    }
}
