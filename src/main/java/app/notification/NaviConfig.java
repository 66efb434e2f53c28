/*
 * Keeps one process-wide notification builder and hands it, together with a
 * NotificationCustomizer, to EventBus2 either on the calling thread or on a private single-worker
 * executor. setBuilder must run before either dispatch, or a null builder is posted.
 */
package app.notification;

import app.eventbus.EventBus2;

import app.notification.NotificationBuilder.ExtendedBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NaviConfig {
    public ExtendedBuilder builder;
    public Executor executor;

    /**
     * INSTANCE is created when this nested class is first loaded, which the JVM does once, so
     * every getInstance call returns the same object.
     */
    public static class SingletonHolder {
        public static final NaviConfig INSTANCE = new NaviConfig();

        public static NaviConfig getInstance() {
            return INSTANCE;
        }
    }

    public static ExtendedBuilder getBuilder(NaviConfig config) {
        return config.builder;
    }

    public static NaviConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    public NaviConfig setBuilder(ExtendedBuilder inBuilder) {
        this.builder = inBuilder;
        return this;
    }

    public void dispatchSync(final NotificationCustomizer customizer) {
        EventBus2.getDefault().post(this.builder, customizer);
    }

    public void dispatchAsync(final NotificationCustomizer customizer) {
        if (this.executor == null) {
            // Single worker with a bounded queue; tasks beyond its capacity are silently dropped.
            this.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(16), new ThreadPoolExecutor.DiscardPolicy());
        }
        this.executor.execute(new Runnable() {
            // The builder field is read when the task runs, not when it is queued, so a setBuilder
            // call in between changes what gets posted.
            public void run() {
                EventBus2.getDefault().post(NaviConfig.this.builder, customizer);
            }
        });
    }
}
