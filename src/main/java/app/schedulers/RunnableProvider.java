/*
 * Declares one method that supplies a non-null Runnable.
 */
package app.schedulers;

import io.reactivex.annotations.NonNull;

public interface RunnableProvider {
    @NonNull
    Runnable getRunnable();
}
