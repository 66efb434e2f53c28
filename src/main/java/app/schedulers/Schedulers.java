/*
 * Holds five shared schedulers created once when the class initialises. Computation, trampoline,
 * newThread and io are passed to SchedulerHooks init methods as Callable suppliers whose call
 * returns a lazily built holder instance, and their accessors run the stored scheduler through a
 * matching on-hook on each call. Single is taken directly and returned as is. start and shutdown
 * walk all five accessors in a fixed order and then call a static method on fiftyninenvcdvzxzu_2;
 * from wraps an arbitrary Executor instead.
 */
package app.schedulers;

import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.fiftyninedehiwnahj_2;
import io.reactivex.internal.schedulers.fiftyninegpdydhj_2;
import io.reactivex.internal.schedulers.fiftyninehdpar_2;
import io.reactivex.internal.schedulers.fiftynineiwnxg_2;
import io.reactivex.internal.schedulers.fiftyninenvcdvzxzu_2;
import io.reactivex.internal.schedulers.fiftynineohmlruic_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.annotations.NonNull;
import hooks.SchedulerHooks;
import reactive.Scheduler;

/**
 * Utility class that returns shared {@link Scheduler} instances.
 */
public final class Schedulers {
    @NonNull
    public static final Scheduler computation;

    @NonNull
    public static final Scheduler trampoline;

    @NonNull
    public static final Scheduler newThread;

    @NonNull
    public static final Scheduler single;

    @NonNull
    public static final Scheduler io;

    static {
        // The hook receives a supplier, not an instance, so the computation scheduler is built
        // only if the hook invokes call; trampoline, newThread and io follow the same pattern
        // below.
        computation = SchedulerHooks.initComputationScheduler(new ComputationSupplier());

        trampoline = SchedulerHooks.initTrampolineScheduler(new TrampolineSupplier());

        newThread = SchedulerHooks.initNewThreadScheduler(new NewThreadSupplier());

        // Unlike the other four, single comes straight from fiftyninehdpar_2 and passes through
        // SchedulerHooks neither here nor in single().
        single = fiftyninehdpar_2.fiftyninehdpar();

        io = SchedulerHooks.initIoScheduler(new IoSupplier());
    }

    public static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    public static final class TrampolineSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.INSTANCE;
        }
    }

    public static final class NewThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.INSTANCE;
        }
    }

    public static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    /**
     * Relies on JVM lazy class initialisation: INSTANCE is created the first time the holder class
     * is touched, which in this file happens only inside the matching supplier's call.
     */
    public static final class ComputationHolder {
        public static final Scheduler INSTANCE = new fiftyninedehiwnahj_2();
    }

    public static final class TrampolineHolder {
        public static final Scheduler INSTANCE = new fiftynineiwnxg_2();
    }

    public static final class NewThreadHolder {
        public static final Scheduler INSTANCE = new fiftynineohmlruic_2();
    }

    public static final class IoHolder {
        public static final Scheduler INSTANCE = new fiftyninegpdydhj_2();
    }

    /**
     * Every construction attempt throws IllegalStateException, so no instance can be obtained
     * through this constructor.
     */
    public Schedulers() {
        throw new IllegalStateException("No instances!");
    }

    @NonNull
    public static Scheduler computation() {
        // Passes the stored scheduler through the hook on every call instead of caching the hooked
        // result.
        return SchedulerHooks.onComputationScheduler(computation);
    }

    @NonNull
    public static Scheduler trampoline() {
        return SchedulerHooks.onTrampolineScheduler(trampoline);
    }

    @NonNull
    public static Scheduler newThread() {
        return SchedulerHooks.onNewThreadScheduler(newThread);
    }

    @NonNull
    public static Scheduler io() {
        return SchedulerHooks.onIoScheduler(io);
    }

    /**
     * Wraps an {@link Executor} into a new {@link Scheduler} instance.
     *
     * @param executor the executor to wrap
     * @return the new {@link Scheduler} instance
     */
    @NonNull
    public static Scheduler from(@NonNull Executor executor) {
        // Each call builds a new scheduler around the given executor; it is not stored or shared.
        return new ExecutorScheduler(executor);
    }

    /**
     * Calls shutdown() on every {@link Scheduler} returned by this class and then
     * calls {@link fiftyninenvcdvzxzu_2#fiftynineeokcbje()}.
     */
    public static void shutdown() {
        // Goes through the accessors, so for the four hooked schedulers it is the hooked result
        // that is shut down, in the order trampoline, newThread, io, computation, single.
        trampoline().shutdown();
        newThread().shutdown();
        io().shutdown();
        computation().shutdown();
        single().shutdown();
        fiftyninenvcdvzxzu_2.fiftynineeokcbje();
    }

    /**
     * Calls start() on every {@link Scheduler} returned by this class and then
     * calls {@link fiftyninenvcdvzxzu_2#fiftyninebiqhij()}.
     */
    public static void start() {
        trampoline().start();
        newThread().start();
        io().start();
        computation().start();
        single().start();
        fiftyninenvcdvzxzu_2.fiftyninebiqhij();
    }

    @NonNull
    public static Scheduler single() {
        return single;
    }
}
