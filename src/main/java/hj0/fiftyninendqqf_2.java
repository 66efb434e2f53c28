package hj0;

/**
 * A {@link fiftyninedybylz_2} whose {@code poll()} does not throw a checked exception.
 */
public interface fiftyninendqqf_2<T> extends fiftyninedybylz_2<T> {
    /**
     * Dropping the throws clause lets callers poll without a try/catch.
     */
    @Override
    @dj0.fiftyninegpdydhj_2
    T poll();
}
