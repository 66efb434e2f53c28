package app.schedulers;

import annotations2.NonNull2;

/**
 * Implementations must return a non-null Runnable, as the annotation states.
 */
public interface RunnableProvider {
    @NonNull2
    Runnable getRunnable();
}
