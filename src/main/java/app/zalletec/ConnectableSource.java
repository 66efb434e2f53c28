package app.zalletec;

import annotations2.BackpressureMode;
import annotations2.MethodRetainedMarker;
import io.reactivex.annotations.NonNull;
import annotations2.SchedulerInfo;

import functions.Consumer;

import io.reactivex.annotations.BackpressureKind;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableAutoConnect;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import io.reactivex.internal.util.ConnectConsumer;

import java.util.concurrent.TimeUnit;

import plugins.AssemblyHooks;

import io.reactivex.Flowable;
import reactive.Scheduler;

import schedulers.SchedulerProvider;

/**
 * Source that emits only after connect is called, directly or through one of the auto-connect or
 * ref-count wrappers below.
 */
public abstract class ConnectableSource<T> extends Flowable<T> {

    public abstract void connect(@NonNull Consumer<? super Disposable> connection);

    /**
     * The ConnectConsumer captures the disposable handed over during connect. Disposing the
     * returned value ends that connection.
     */
    public final Disposable connectNow() {
        ConnectConsumer cc = new ConnectConsumer();
        connect(cc);
        return cc.disposable;
    }

    @NonNull
    public Flowable<T> autoConnect() {
        // Connects when the first subscriber arrives.
        return autoConnectCount(1);
    }

    @NonNull
    public Flowable<T> autoConnectCount(int numberOfSubscribers) {
        return autoConnectWithCallback(numberOfSubscribers, Functions.emptyConsumer());
    }

    @NonNull
    public Flowable<T> autoConnectWithCallback(int numberOfSubscribers,
            @NonNull Consumer<? super Disposable> connection) {
        // without a positive subscriber count the source connects right away
        if (numberOfSubscribers <= 0) {
            connect(connection);
            // The source is already connected, so it is returned itself, passed through the
            // assembly hooks.
            return AssemblyHooks.wrapSelf(this);
        }
        return AssemblyHooks.wrap(new FlowableAutoConnect<T>(this, numberOfSubscribers, connection));
    }

    @MethodRetainedMarker
    @BackpressureMode(BackpressureKind.PASS_THROUGH)
    @SchedulerInfo("none")
    @NonNull
    public Flowable<T> refCount() {
        // Connects on the first subscriber and disconnects once all subscribers have cancelled.
        return AssemblyHooks.wrap(new FlowableRefCount<T>(this));
    }

    @MethodRetainedMarker
    @BackpressureMode(BackpressureKind.PASS_THROUGH)
    @SchedulerInfo("none")
    public final Flowable<T> replayCount(int bufferSize) {
        // A zero delay on the immediate scheduler disconnects as soon as the last subscriber
        // leaves.
        return replayCountTimeScheduler(bufferSize, 0, TimeUnit.NANOSECONDS, SchedulerProvider.immediate());
    }

    @MethodRetainedMarker
    @BackpressureMode(BackpressureKind.PASS_THROUGH)
    @SchedulerInfo("io.reactivex:computation")
    public final Flowable<T> replayTime(long time, TimeUnit unit) {
        // Connects on one subscriber and runs the delayed disconnect on the computation scheduler.
        return replayCountTimeScheduler(1, time, unit, SchedulerProvider.computation());
    }

    @MethodRetainedMarker
    @BackpressureMode(BackpressureKind.PASS_THROUGH)
    @SchedulerInfo("io.reactivex:computation")
    public final Flowable<T> replayCountTime(int bufferSize, long time, TimeUnit unit) {
        return replayCountTimeScheduler(bufferSize, time, unit, SchedulerProvider.computation());
    }

    @MethodRetainedMarker
    @BackpressureMode(BackpressureKind.PASS_THROUGH)
    @SchedulerInfo("custom")
    public final Flowable<T> replayTimeScheduler(long time, TimeUnit unit, Scheduler scheduler) {
        return replayCountTimeScheduler(1, time, unit, scheduler);
    }

    @MethodRetainedMarker
    @BackpressureMode(BackpressureKind.PASS_THROUGH)
    @SchedulerInfo("custom")
    public final Flowable<T> replayCountTimeScheduler(int bufferSize,
            long time, TimeUnit unit, Scheduler scheduler) {
        // bufferSize is used as the subscriber count, so it must be at least 1. Zero or a negative
        // value throws IllegalArgumentException.
        ObjectHelper.verifyPositive(bufferSize, "subscriberCount");
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // After the last cancellation, the connection is kept for time in unit before it is
        // disconnected on the scheduler.
        return AssemblyHooks.wrap(new FlowableRefCount<T>(this, bufferSize, time, unit, scheduler));
    }
}
