package hj0;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} whose {@code call()} declares no checked exception.
 */
public interface fiftyninewsdremq_2<T> extends Callable<T> {
    /**
     * Dropping the throws clause lets callers skip the try/catch; it stays usable wherever a
     * Callable is expected.
     */
    @Override
    T call();
}
