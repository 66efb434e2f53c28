/*
 * An Observable that subclasses connect to a source through connect, with helpers that wrap it in
 * RxJava auto-connect or reference-counting operators. The autoConnect variants share one path
 * that ends in autoConnectWithConsumer. Every refCount variant except plain refCount funnels into
 * refCountFull with a default subscriber count, timeout or scheduler.
 */
package app.reactive;

import annotations2.MethodRetainedMarker;
import io.reactivex.annotations.NonNull;
import annotations2.SchedulerHint;

import functions.Consumer;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableAutoConnect;
import io.reactivex.internal.operators.observable.ObservableRefCount;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import app.download4.Scheduler;

public abstract class AutoConnectObservable<T> extends Observable<T> {
    @NonNull
    public Observable<T> autoConnect() {
        return autoConnectCount(1);
    }

    @NonNull
    public Observable<T> autoConnectCount(int count) {
        return autoConnectWithConsumer(count, Functions.emptyConsumer());
    }


    @NonNull
    public Observable<T> autoConnectWithConsumer(int count, @NonNull final Consumer<? super io.reactivex.disposables.Disposable> connection) {
        // A positive count defers connecting until that many observers subscribe; for example, 2
        // connects on the second subscription. Zero or a negative count connects right away and
        // returns this same instance.
        if (count > 0) {
            return plugins.AssemblyHooks.onAssembly(new ObservableAutoConnect<T>(this, count, connection));
        }
        connect(connection);
        return plugins.AssemblyHooks.onConnectableAssembly(this);
    }

    public final io.reactivex.disposables.Disposable connectAndGetDisposable() {
        // The consumer stores the disposable when connect hands it over, so the returned value is
        // only set if connect delivers it before returning.
        io.reactivex.internal.util.ConnectConsumer cc = new io.reactivex.internal.util.ConnectConsumer();
        connect(cc);
        return cc.disposable;
    }


    public abstract void connect(@NonNull Consumer<? super io.reactivex.disposables.Disposable> connection);

    @MethodRetainedMarker
    @SchedulerHint("none")
    @NonNull
    public Observable<T> refCount() {
        return plugins.AssemblyHooks.onAssembly(new ObservableRefCount<T>(this));
    }


    @MethodRetainedMarker
    @SchedulerHint("none")
    public final Observable<T> refCountSubscribers(int subscriberCount) {
        // A zero timeout drops the connection as soon as the subscriber count falls to zero.
        return refCountFull(subscriberCount, 0L, TimeUnit.NANOSECONDS, schedulers.SchedulerProvider.immediate());
    }

    @MethodRetainedMarker
    @SchedulerHint("io.reactivex:computation")
    public final Observable<T> refCountSubscribersTimeout(int subscriberCount, long timeout, TimeUnit unit) {
        return refCountFull(subscriberCount, timeout, unit, schedulers.SchedulerProvider.computation());
    }

    @MethodRetainedMarker
    @SchedulerHint("custom")
    public final Observable<T> refCountFull(int subscriberCount, long timeout, TimeUnit unit, Scheduler scheduler) {



        // A subscriber count of zero or less throws IllegalArgumentException, and a null unit or
        // scheduler throws NullPointerException.
        ObjectHelper.verifyPositive(subscriberCount, "subscriberCount");

        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // For example, refCountFull(2, 5, SECONDS, s) connects on the second subscriber and
        // disconnects 5 seconds after the last one leaves, unless another subscribes first.
        return plugins.AssemblyHooks.onAssembly(new ObservableRefCount<T>(this, subscriberCount, timeout, unit, scheduler));
    }

    @MethodRetainedMarker
    @SchedulerHint("io.reactivex:computation")
    public final Observable<T> refCountTimeout(long timeout, TimeUnit unit) {
        return refCountFull(1, timeout, unit, schedulers.SchedulerProvider.computation());
    }

    @MethodRetainedMarker
    @SchedulerHint("custom")
    public final Observable<T> refCountTimeoutOn(long timeout, TimeUnit unit, Scheduler scheduler) {
        return refCountFull(1, timeout, unit, scheduler);
    }
}
