package app.rx.dispose;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

/**
 * Disposable whose teardown runs at most once, however many threads call dispose.
 */
public abstract class MainThreadDisposable implements Disposable {
    public abstract void onDispose();

    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    @Override
    public final void dispose() {
        // The compare-and-set lets exactly one caller run onDispose.
        if (this.disposed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
            } else {
                // Off the main thread, onDispose is posted to the main looper instead of
                // running on the caller's thread, so it may not have finished when dispose
                // returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        MainThreadDisposable.this.onDispose();
                    }
                });
            }
        }
    }

    /**
     * Throws IllegalStateException naming the current thread when it is not the main looper
     * thread.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName());
        }
    }
}
