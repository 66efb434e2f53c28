/*
 * Wraps an object in a java.lang.reflect.Proxy that runs each call on the target while holding a
 * ReentrantLock. Calls through proxies that share a lock therefore happen one at a time.
 * createProxy gives a proxy its own lock, and createProxyWithLock lets several proxies share one.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.locks.ReentrantLock;

public class LockingProxyFactory {

    public static class LockingInvocationHandler implements InvocationHandler {
        public final Object target;
        public final ReentrantLock lock;


        public LockingInvocationHandler(@NonNull Object target, @NonNull final ReentrantLock lock) {
            this.target = target;
            this.lock = lock;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            Object result = null;
            this.lock.lock();
            try {
                result = method.invoke(this.target, args);
                Utils.logInternal("Proxy " + Thread.currentThread() + ", invoke: " + method.getName() + ", result:" + result);
            } catch (Exception e) {
                Utils.logInternalAndDebug("LockingProxyFactory, invoke: " + method.getName() + ", e:" + e.getMessage());
                e.printStackTrace();
                result = null;
            } finally {
                this.lock.unlock();
            }
            return result;
        }
    }

    public static <T> T createProxy(@NonNull T instance) {
        return createProxyWithLock(instance, new ReentrantLock());
    }

    public static <T> T createProxyWithLock(@NonNull T instance, @NonNull ReentrantLock lock) {
        Utils.logInternal("Proxy createProxyWithLock: " + instance.getClass().getName() + ", lock: " + lock);
        Class<?> clazz = instance.getClass();
        // The proxy implements only the interfaces declared directly by the instance's own class,
        // so T must be one of them or the cast fails.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(), new LockingInvocationHandler(instance, lock));
    }
}
